/*
 * Shows a full-screen popup whose content comes entirely from its layout, with a close icon as the
 * only action. The constructor inflates the layout, sizes the window to fill the screen, makes it
 * focusable and touchable outside, and runs the base setup steps. The static instance field lets
 * HidePopup close the latest popup from any caller.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;

public class CooperationPopUp extends BasePopUp {
    private CommandHelper helper = null;
    private ImageView popup_close;

    public CooperationPopUp(Context context) {
        super(context);
        super.Init();
        this.ctx = context;
        inflater = LayoutInflater.from(ctx);

        popupview = inflater.inflate(R.layout.popup_cooperation, null);
        setContentView(popupview);
        instance = this;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        // The listener step uses popup_close, which is looked up in InitPopupUI, so the UI step
        // must come first.
        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        popup_close = popupview.findViewById(R.id.popup_close);
    }

    @Override
    public void InitPopupData() {

    }

    @Override
    public void InitPopupListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the static HidePopup, which closes whichever CooperationPopUp was
                // built last.
                HideCurrentPopup();
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        return instance;
    }

    @Override
    public void ClearInstance() {
        instance = null;
    }

    @Override
    public void HideCurrentPopup() {
        HidePopup();
    }

    /**
     * Replaced by every constructor call. It is cleared only by HidePopup after a dismiss, or by
     * ClearInstance.
     */
    public static CooperationPopUp instance;

    public static void HidePopup() {
        try {
            // When the popup is not showing, instance stays set. Exceptions from dismiss are
            // printed and not rethrown.
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
