/*
 * Explains a faster review in exchange for sharing and, on confirm, replaces itself with
 * ShareDialog carrying the same ShareInfo. InitData colors the intro text, and cancel just closes
 * the dialog.
 */
package com.prilelin.zhongbao.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.ShareInfo;
import com.prilelin.zhongbao.utility.MySpannableString;

public class UserCertDialog extends DialogFragment {
    private View view;
    private TextView tv_intro;
    private LinearLayout popup_cancel;
    private LinearLayout popup_submit;
    /**
     * Passed on unchanged to ShareDialog; it is null when newInstance got none.
     */
    private ShareInfo info = null;

    public static UserCertDialog newInstance(ShareInfo info)
    {
        UserCertDialog dialog = new UserCertDialog();
        Bundle argument = new Bundle();
        if(info != null)
        {
            argument.putSerializable("info",info);
        }
        dialog.setArguments(argument);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            //获取dialog的window窗口
            Window window = dialog.getWindow();
            //设置窗口宽高
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view == null)
        {
            view = inflater.inflate(R.layout.popup_usercert,container);
        }
        tv_intro = (TextView) view.findViewById(R.id.tv_intro);
        popup_submit = (LinearLayout) view.findViewById(R.id.popup_submit);
        popup_cancel = (LinearLayout) view.findViewById(R.id.popup_cancel);

        Bundle bundle = getArguments();
        // getArguments is always set by newInstance; the "info" key is absent only when info was
        // null.
        if(bundle.containsKey("info"))
        {
            info = (ShareInfo) bundle.getSerializable("info");
        }

        InitData();
        InitListener();
        return view;
    }

    private void InitData()
    {
        // This sentence is given to MySpannableString.first over tv_intro's layout text and
        // colored color_F96D13.
        String sharetext = "配音云提供海量有声小说配音任务，如果您愿意分享配音云海报至朋友圈或者200人以上有声配音群，我们将优先在工作日30分钟内优先审核。";
        MySpannableString span = new MySpannableString(requireContext(), tv_intro.getText().toString());
        span.first(sharetext).textColor(R.color.color_F96D13);
        tv_intro.setText(span);
    }

    private void InitListener()
    {
        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里应该是分享，由分享成功后，传递回截图
                ShareDialog dialog = ShareDialog.newInstance(info);
                dialog.show(getFragmentManager(),"sharedialog");
                dismiss();
            }
        });
    }
}
