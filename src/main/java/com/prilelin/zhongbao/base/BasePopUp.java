/*
 * Base for popup windows that subclasses tie to a single current instance through GetInstance,
 * ClearInstance and HideCurrentPopup. Each public show method checks the notshowtohide flag, needs
 * a non-null instance that is not already showing, and then positions that instance against the
 * activity's decor view or a given view. The private ShowPopup hides the current popup before
 * showing. InitListener installs a dismiss listener that calls ClearInstance, and the public entry
 * points catch exceptions and print them.
 */
package com.prilelin.zhongbao.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.utility.DisplayUtility;

public abstract class BasePopUp extends PopupWindow {
    protected LayoutInflater inflater;
    protected Context ctx;
    protected View popupview;
    protected CustumApplication application = null;
    /**
     * When true, every show method returns without showing anything.
     */
    protected Boolean notshowtohide = false;

    public BasePopUp(Context context) {
        super(context);
        application = (CustumApplication) context.getApplicationContext();
    }

    public void Init() {
        try {
            // Any popup already held as the current instance is hidden, so setup does not start
            // with one on screen; exceptions are printed, not thrown.
            if (GetInstance() != null) {
                HideCurrentPopup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void InitUI() {
        InitPopupUI();
    }

    public abstract void InitPopupUI();

    public void InitData() {
        InitPopupData();
    }

    public abstract void InitPopupData();

    public void InitListener() {
        InitPopupListener();
        // Installed after the subclass listeners, it runs ClearInstance when the window closes.
        // PopupWindow keeps only one dismiss listener, so this replaces any set earlier.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (GetInstance() != null) {
                    ClearInstance();
                }
            }
        });
    }

    public abstract void InitPopupListener();

    public abstract BasePopUp GetInstance();

    public abstract void ClearInstance();

    public abstract void HideCurrentPopup();

    private void ShowPopup(View v) {
        if (notshowtohide)
            return;
        // Centered in the anchor's window with no offset.
        ShowPopup(v, Gravity.CENTER, 0, 0);
    }

    private void ShowPopupFormButtom(View v) {
        if (notshowtohide)
            return;
        // Bottom-right corner of the anchor's window with no offset.
        ShowPopup(v, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    private void ShowPopup(View v, Integer gravity, Integer x, Integer y) {
        if (notshowtohide)
            return;
        // The popup the subclass treats as current is hidden before this one appears.
        HideCurrentPopup();
        // showAtLocation uses v only for its window token, and gravity and offsets are measured
        // within that window.
        this.showAtLocation(v, gravity, x, y);
    }

    public void ShowPopupFromCenter(Context context) {
        try {
            if (notshowtohide)
                return;
            if (GetInstance() == null)
                return;
            // All calls go to the instance from GetInstance, which is not necessarily this object.
            // The context's decor view is the anchor, and the cast requires an Activity; a
            // ClassCastException is caught and printed.
            if (GetInstance().isShowing()) {
                return;
            }
            GetInstance().ShowPopup(((Activity) context).getWindow()
                    .getDecorView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowPopupFromTop(Context context) {
        try {
            if (notshowtohide)
                return;
            if (GetInstance() == null)
                return;
            if (GetInstance().isShowing()) {
                return;
            }
            GetInstance().ShowPopupFormTop(((Activity) context).getWindow()
                    .getDecorView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ShowPopupFormTop(View v) {
        if (notshowtohide)
            return;
        float height = ctx.getResources().getDimension(
                R.dimen.divisionline_height);
        // The popup is top-aligned and pushed down by the status bar height plus 50dp plus 0.5dp,
        // each converted to pixels using ctx, so ctx must be non-null here.
        ShowPopup(v, Gravity.TOP, 0, DisplayUtility.getStatusBarHeight(ctx)
                + DisplayUtility.dip2px(ctx, 50) + DisplayUtility.dip2px(ctx, 0.5f));
    }

    public void ShowPopupFromButton(Context context) {
        try {
            if (notshowtohide)
                return;
            if (GetInstance() == null)
                return;
            if (GetInstance().isShowing()) {
                return;
            }
            GetInstance().ShowPopupFormButtom(((Activity) context).getWindow()
                    .getDecorView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowPopupFromView(View view) {
        try {
            if (notshowtohide)
                return;
            if (GetInstance() == null)
                return;
            if (GetInstance().isShowing()) {
                return;
            }
            // The view decides only which window the popup attaches to, and the placement is the
            // same bottom-right corner as ShowPopupFromButton.
            GetInstance().ShowPopupFormButtom(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
