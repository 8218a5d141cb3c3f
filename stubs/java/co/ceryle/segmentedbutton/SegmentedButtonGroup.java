// Stand-in for co.ceryle.segmentedbutton.SegmentedButtonGroup (not served here): a horizontal LinearLayout
// whose child views (buttons written inside it in the layout) are the segments. Tapping a segment marks it
// selected, clears the others and tells the listener its position; the first segment starts selected.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {
    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private OnClickedButtonListener onClickedButtonListener;
    private int position;

    public SegmentedButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(HORIZONTAL);
        }
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        onClickedButtonListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(indexOfChild(v));
                if (onClickedButtonListener != null) {
                    onClickedButtonListener.onClickedButton(position);
                }
            }
        });
        select(position);
    }

    private void select(int index) {
        position = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
