/*
 * Shows a full-screen dialog where the user edits three bank fields, prefilled from a
 * UserIdentityInfo given to newInstance, and submits them as a userbankinfo POST. newInstance
 * stores the info in the arguments Bundle, and onCreateView reads it back, fills the EditTexts in
 * InitData and wires the buttons in InitListener. Submit checks the fields, then userbankinfo
 * builds JSON, appends the SignUtility.GetRequestParams result to the base URL and posts on an
 * AsyncTask. When the reply has code "0", the listener receives "1" and the dialog closes. The
 * message of any parsed reply is toasted.
 */
package com.prilelin.zhongbao.dialog;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.usercenter.UserIdentityInfo;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;

public class ReplenishDialog extends DialogFragment {

    private LinearLayout popup_cancel;
    private LinearLayout popup_submit;
    private EditText edittext_bankuser;     //银行开户名称
    private EditText edittext_bankname;     //银行开户行
    private EditText edittext_bankaccount;  //银行账号


    /**
     * Inflated only once, so later onCreateView calls reuse this layout and just bind the widgets
     * again.
     */
    private View view;

    /**
     * Stays null when newInstance got no info, and InitData then leaves the fields as the layout
     * defines them.
     */
    private UserIdentityInfo info=null;

    /**
     * Set in onCreateView; it supplies the base URL and a context for the toast that stays valid
     * after the dialog is dismissed.
     */
    protected CustumApplication application=null;

    //回调接口
    //-----------------------------------------
    public OnDialogListener mlistener;

    //Activity通过该方法来注册监听器
    public void setOnDialogListener(OnDialogListener listener){
        this.mlistener=listener;
    }

    /**
     * Host callback; the only call in this class passes "1" after the server accepts the bank
     * data.
     */
    public interface OnDialogListener{
        void onDialogClick(String cmd);
    }


    /**
     * The info goes into the arguments Bundle, not a field, so it survives the system recreating
     * the fragment; a null info simply adds no key.
     */
    public static ReplenishDialog newInstance(UserIdentityInfo userIdentityInfo){
        ReplenishDialog dialog = new ReplenishDialog();
        Bundle args = new Bundle();
        if (userIdentityInfo != null) {
            args.putSerializable("info", userIdentityInfo);
        }
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 铺满整个屏幕
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Sized here, after super.onStart, so the MATCH_PARENT layout applies to the window of
            // the dialog being shown.
            dialog.getWindow().setLayout(width, height);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it is in onCreate rather than
        // onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_replenish, container);
        }

        application=(CustumApplication)(getContext().getApplicationContext());

        edittext_bankuser = (EditText) view.findViewById(R.id.edittext_bankuser);
        edittext_bankname = (EditText) view.findViewById(R.id.edittext_bankname);
        edittext_bankaccount = (EditText) view.findViewById(R.id.edittext_bankaccount);
        popup_submit = (LinearLayout) view.findViewById(R.id.popup_submit);
        popup_cancel = (LinearLayout) view.findViewById(R.id.popup_cancel);


        Bundle args = getArguments();
        // newInstance always sets arguments, possibly empty, and the key check keeps info null
        // when none was passed.
        if (args.containsKey("info")) {
            info = (UserIdentityInfo) args.getSerializable("info");
        }

        //数据初始化
        InitData();

        //监听事件初始化
        InitListener();

        return view;

    }

    private void InitData(){

        if(info==null)
            return;

        edittext_bankuser.setText(info.getBankuser());
        edittext_bankname.setText(info.getBankname());
        edittext_bankaccount.setText(info.getBankaccount());

    }

    private void InitListener(){

        //关闭弹出框
        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        popup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bankuser=edittext_bankuser.getText().toString();
                String bankname=edittext_bankname.getText().toString();
                String bankaccount=edittext_bankaccount.getText().toString();

                // Checks run in the order name, account, branch, so only the first empty field is
                // reported and no request is sent.
                if(StringUtility.isNullOrEmpty(bankuser)){
                    CustomToAst.ShowToast(requireContext(), "请填写银行开户名称！");
                    return;
                }

                if(StringUtility.isNullOrEmpty(bankaccount)){
                    CustomToAst.ShowToast(requireContext(), "请输入银行账号！");
                    return;
                }

                if(StringUtility.isNullOrEmpty(bankname)){
                    CustomToAst.ShowToast(requireContext(), "请填写银行开户行！");
                    return;
                }

                userbankinfo(bankuser,bankname, bankaccount);
            }
        });

    }


    private void  userbankinfo(String bankuser,String  bankname,String bankaccount)
    {
        JsonBean bean=new JsonBean();
        bean.addjsonitem("bankuser", bankuser);
        bean.addjsonitem("bankname", bankname);
        bean.addjsonitem("bankaccount", bankaccount);

        // The same JSON string is signed into the URL and sent as the POST body, so both must come
        // from this one value.
        String jsonstring=bean.getjsonstring();

        String requestparams=SignUtility.GetRequestParams(requireContext(),"userbankinfo",jsonstring);

        String requesturl=application.GetBaseUrl(requireContext()) + "audiouser/" + requestparams;

        AsyncTask<Object,Object,String> task=new AsyncTask<Object,Object,String>(){
            @Override
            protected String doInBackground(Object... objects) {
                // Runs off the main thread; requesturl and jsonstring are effectively final locals
                // captured by the anonymous task.
                String result= NetUtility.request_post(requesturl,jsonstring);
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                // A null, empty or non-JSON response is dropped without any message to the user.
                if(StringUtility.isNotNull(s)){
                    JSONObject object = NetUtility.parseReply(s);
                    if(object==null){
                        return;
                    }
                    String code=object.getString("code");
                    String message=object.getString("message");
                    // Only code "0" counts as success. Any other code still toasts the message
                    // below but leaves the dialog open for correction.
                    if("0".equalsIgnoreCase(code)){
                        mlistener.onDialogClick("1");
                        // A dialog whose screen was left before the reply is no longer added.
                        if(isAdded()){ dismiss(); }}
                    // The dialog may be closed before the reply, so the application shows it.
                    CustomToAst.ShowToast(application,message);
                    return;
                }
            }
        };

        // Started with no arguments, since doInBackground ignores its parameters.
        task.execute();
    }
}
