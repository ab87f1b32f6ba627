/*
 * Builds a two-label row of a title and a detail text, each styled from XML attributes with its
 * own color, size and outer margin. Every constructor goes through init, which reads the styled
 * attributes, inflates custom_group_list_item_view into this view and applies the values to the
 * labels. A click on the inner pnl container passes the detail label's current text to the
 * listener registered through setOnDetailClick, and setDetail can replace that text later.
 */
package com.dallelin.shepaiiot.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class GroupListItemView extends ConstraintLayout {

    /**
     * Assigned in init after inflation; setDetail and the click handler both read it, so they rely
     * on init having run, which every constructor ensures.
     */
    private TextView lblDetail = null;
    /**
     * Holds the last detail text set from attributes or setDetail; the click handler reads the
     * label, not this field.
     */
    private String mDetailText = "";

    public GroupListItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public GroupListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GroupListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }


    /**
     * Attributes are read and the typed array recycled before inflating; the inflated children are
     * then looked up by id and styled. A text attribute that is absent comes back from getString
     * as null.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GroupListItemView, defStyle, 0);


        String mTitleText = typedArray.getString(R.styleable.GroupListItemView_titleText);
        mDetailText = typedArray.getString(R.styleable.GroupListItemView_detailText);
        int mTitleTextColor = typedArray.getColor(R.styleable.GroupListItemView_titleTextColor, Color.BLACK);
        int mDetailTextColor = typedArray.getColor(R.styleable.GroupListItemView_detailTextColor, Color.GRAY);
        // The 16sp default is converted to pixels so it matches the pixel value getDimension
        // returns when the attribute is set.
        float sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        float mTitleTextSize = typedArray.getDimension(R.styleable.GroupListItemView_titleTextSize, sp16);
        float mDetailTextSize = typedArray.getDimension(R.styleable.GroupListItemView_detailTextSize, sp16);
        int dp10 = 10;
        // getDimension already gives pixels and is truncated to int. When the attribute is absent,
        // 10dp is used.
        int titleTextMarginLeft = (int)typedArray.getDimension(R.styleable.GroupListItemView_titleTextMarginLeft, QMUIDisplayHelper.dp2px(context, dp10));
        int detailTextMarginRight = (int)typedArray.getDimension(R.styleable.GroupListItemView_detailTextMarginRight, QMUIDisplayHelper.dp2px(context, dp10));

        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.custom_group_list_item_view, this);

        lblDetail = findViewById(R.id.lblDetail);
        TextView lblTitle = findViewById(R.id.lblTitle);
        ConstraintLayout pnl = findViewById(R.id.pnl);

        lblTitle.setText(mTitleText);
        lblTitle.setTextColor(mTitleTextColor);
        // The size is passed as pixels because getDimension has already converted it; the plain
        // setTextSize overload would read it as sp and scale it a second time.
        lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        // The cast requires lblTitle's layout params in the inflated layout to be
        // ConstraintLayout.LayoutParams. Any other type throws ClassCastException.
        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) lblTitle.getLayoutParams();
        titleParams.setMargins(titleTextMarginLeft, 0, 0, 0);
        lblTitle.setLayoutParams(titleParams);

        lblDetail.setText(mDetailText);
        lblDetail.setTextColor(mDetailTextColor);
        lblDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDetailTextSize);
        ConstraintLayout.LayoutParams detailParams = (ConstraintLayout.LayoutParams) lblDetail.getLayoutParams();
        detailParams.setMargins(0, 0, detailTextMarginRight, 0);
        lblDetail.setLayoutParams(detailParams);

        // The text is read at click time, so a value set later through setDetail is what the
        // listener receives.
        pnl.setOnClickListener(v -> performClickDetail(lblDetail.getText().toString()));
    }



    public interface OnDetailClick {
        void onDetailClick(String detailText);
    }

    private OnDetailClick onDetailClick = null;

    /**
     * Does nothing until a listener is registered through setOnDetailClick.
     */
    private void performClickDetail(String detailText) {
        if (onDetailClick != null) {
            onDetailClick.onDetailClick(detailText);
        }
    }


    /**
     * Changes only the shown detail text; the title and the styling applied in init stay as they
     * are.
     */
    public void setDetail(String detailString) {
        mDetailText = detailString;
        lblDetail.setText(mDetailText);
    }

    public void setOnDetailClick(OnDetailClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }
}
