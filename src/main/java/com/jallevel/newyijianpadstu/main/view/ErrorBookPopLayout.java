/*
 * Wraps a PopupWindow holding three tappable text items and turns each tap into one int code for a
 * single callback: 0 for review, 1 for correct, 2 for delete. The window is built and wired in the
 * constructor, showAsDropDown places it under an anchor, and dismiss hides it. Each click reads
 * mCallBack when it happens, so the callback may be set before or after showing. With no callback
 * a tap does nothing, and taps never close the popup themselves.
 */
package com.jallevel.newyijianpadstu.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;

/**
 * 描述：批改题目PopupWindow的封装布局类
 */

public class ErrorBookPopLayout {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private TextView correct,review,delete;
    private LayoutInflater mInflater;
    private CallBack mCallBack;

    public ErrorBookPopLayout(Context context){
        mContext=context;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values given to
        // the PopupWindow.
        View rootView = mInflater.inflate(R.layout.work_errorbook_pop_layout_item,null);

        review  = rootView.findViewById(R.id.errorbook_poplayout_tv_group_review);
        correct = rootView.findViewById(R.id.errorbook_poplayout_tv_correct_operation);
        delete = rootView.findViewById(R.id.errorbook_poplayout_tv_delete_error_subject);

        mPopupWindow =
                new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT );

        review.setOnClickListener(new View.OnClickListener() {//批量操作流程
            @Override
            public void onClick(View v) {
                if (null != mCallBack){
                    mCallBack.callBack(0);
                }
            }
        });

        correct.setOnClickListener(new View.OnClickListener() {//订正流程
            @Override
            public void onClick(View v) {
                if (null != mCallBack){
                    mCallBack.callBack(1);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {//删除流程
            @Override
            public void onClick(View v) {
                if (null != mCallBack){
                    mCallBack.callBack(2);
                }
            }
        });
        // A non-null but fully transparent background lets outside taps and the back key dismiss
        // the popup on older platform versions without drawing anything behind the layout.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 设置弹出位置 anchor 依靠的参照view
     * @param anchor
     */
    public void showAsDropDown(View anchor){
        // Offsets are raw pixels from the anchor's bottom-left corner: 50 px left and 30 px down.
        mPopupWindow.showAsDropDown(anchor,
                -50,30);
        // These flags are set after the window is already showing, so update() below is needed to
        // apply them now rather than on the next show.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public interface CallBack{
        public void callBack(int flag);//标识   0:批量操作流程  1:订正流程  2:删除流程
    }

    public void setCallBack(CallBack callBack){
        mCallBack=callBack;
    }

    private float dp2px(float f) {
        // Converts dp to pixels using the display density, e.g. 10 dp at density 2.0 gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, mContext.getResources().getDisplayMetrics());
    }
}
