/*
 * Draws a horizontal row of large star images with an optional yellow text label, built according
 * to a mode from XML or a setter. Show mode creates one filled star per counted star, while
 * show-all and edit modes create five slots, filled up to starNumber and grey after. initData
 * rebuilds all children from the fields, and setStarNumber repaints or trims the views already in
 * mViewList. In edit mode a star click repaints up to that star and passes the count, with the
 * type given when the listener was registered, to IStarOnclick.
 */
package quataza.app.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.com.commonutils.DensityUtil;
import business.com.commonutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import quataza.app.com.R;

public class StarLayoutOld extends LinearLayoutCompat {

    /**
     * Star views in child order; the label is never added, so list index and child index match for
     * every star.
     */
    private List<ImageView> mViewList;
    private Context mContext;

    /**
     * 星星个数
     */
    private int starNumber = 0;
    /**
     * 星星图片
     */
    private int resId = R.mipmap.star;

    /**
     * 只作为显示
     */
    public static final int MODEL_SHOW = 0;

    public static final int MODEL_SHOW_All = 1;
    /**
     * 作为编辑
     */
    public static final int MODEL_EDIT = 2;

    /**
     * 显示模式
     */
    private int starModel;

    /**
     * 星星后面的文字
     */
    private String starText;

    public StarLayoutOld(Context context) {
        this(context, null);
    }

    public StarLayoutOld(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLayoutOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initView(attrs, defStyleAttr);
    }

    /**
     * 星星点击事件
     */
    private IStarOnclick mStarOnclick;

    /**
     * type is stored in the field and handed back unchanged with every click callback.
     */
    public void starOnclickListener(IStarOnclick mStarOnclick, int type) {
        this.mStarOnclick = mStarOnclick;
        this.type = type;
    }

    public interface IStarOnclick {
        void starNumber(int number, int type);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        // With attrs null each attribute takes its default: zero stars and mode 0, show.
        @SuppressLint("Recycle") TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.StarLayout, defStyleAttr, 0);
        starNumber = a.getInteger(R.styleable.StarLayout_starNumber, 0);
        resId = a.getResourceId(R.styleable.StarLayout_starImg, R.mipmap.star);
        starModel = a.getInt(R.styleable.StarLayout_starModel, 0);
        a.recycle();
        mViewList = new ArrayList<>();
        initData();
    }

    /**
     * Echoed back to the listener; inside setStarNumber the parameter of the same name hides it.
     */
    private int type = 0;

    public void setStarNumber(String data, int type) {
        // Parsed as a float and rounded, e.g. "2.4" gives 2 and "3.5" gives 4; null or empty means
        // 0, and non-numeric text throws NumberFormatException.
        if (data == null || data.equals("")) {
            starNumber = Math.round(Float.parseFloat("0"));
        } else {
            starNumber = Math.round(Float.parseFloat(data));
        }
        // starNumber is stored before this check, so a later setStarModel or setStarText rebuild
        // still uses it; in show mode the row can shrink here but never grow.
        if (starNumber > mViewList.size()) {
            return;
        }
        if (starModel == MODEL_EDIT || starModel == MODEL_SHOW_All) {
            for (int i = 0; i < mViewList.size(); i++) {
                if (i < starNumber) {
                    if (type == 100) {
                        mViewList.get(i).setImageResource(R.mipmap.star_big);
                    } else {
                        mViewList.get(i).setImageResource(R.mipmap.star_big);
                    }
                } else {
                    if (type == 100) {
                        mViewList.get(i).setImageResource(R.mipmap.grade_normal_big_icon);
                    } else {
                        mViewList.get(i).setImageResource(R.mipmap.grade_normal_big_icon);
                    }
                }
            }
        } else if (starModel == MODEL_SHOW) {
            // Removes from the end so lower indices stay valid in list and layout; with five stars
            // and data "2", indices 4, 3 and 2 go.
            for (int i = mViewList.size() - 1; i >= starNumber; i--) {
                mViewList.remove(i);
                removeViewAt(i);
            }
            for (int i = 0; i < mViewList.size(); i++) {
                if (type == 100) {
                    mViewList.get(i).setImageResource(R.mipmap.star_big);
                } else {
                    mViewList.get(i).setImageResource(R.mipmap.star_big);
                }
            }
        }
    }

    /**
     * Any change of mode rebuilds every child from the current fields.
     */
    public void setStarModel(int mode) {
        this.starModel = mode;
        initData();
    }

    /**
     * Rebuilds the row; null or empty text leaves it without a label.
     */
    public void setStarText(String starText) {
        this.starText = starText;
        initData();
    }

    /**
     * Clears all children, label included, then recreates stars and label; a mode other than 0, 1
     * or 2 yields no stars.
     */
    private void initData() {
        removeAllViews();
        mViewList.clear();
        if (starModel == MODEL_SHOW) {//只做显示
            // resId is overwritten in both branches, so drawn images come from these mipmaps
            // rather than the starImg attribute.
            resId = R.mipmap.star;
            for (int i = 0; i < starNumber; i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                imageView.setImageResource(resId);
                imageView.setPadding(0, 0, DensityUtil.dip2px(mContext, 8), 0);
                addView(imageView);
                mViewList.add(imageView);
            }
        } else if (starModel == MODEL_EDIT || starModel == MODEL_SHOW_All) {//五颗灰色显示
            // Always five slots; a count above five fills all of them.
            for (int i = 0; i < 5; i++) {
                if (i < starNumber) {
                    resId = R.mipmap.star_big;
                } else {
                    resId = R.mipmap.grade_normal_big_icon;
                }
                ImageView imageView = new ImageView(mContext);
                LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setPadding(0, 0, DensityUtil.dip2px(mContext, 8), 0);
                imageView.setLayoutParams(params);
                imageView.setImageResource(resId);
                if (starModel == MODEL_EDIT) {
                    // The 1-based rank of this star, a fresh variable per iteration so each click
                    // reports its own position.
                    int number = i + 1;
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Repaints with type 0, while the callback below receives the type
                            // stored by starOnclickListener.
                            setStarNumber(number + "", 0);
                            Log.e("number", number + "");
                            if (mStarOnclick != null) {
                                mStarOnclick.starNumber(number, type);
                            }
                        }
                    });
                }
                addView(imageView);
                mViewList.add(imageView);
            }
        }
        // Added after the stars and kept out of mViewList so star indices stay aligned with child
        // indices.
        if (!StringUtils.isEmpty(starText)) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.service_yellow));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setText(starText);
            textView.setPadding(DensityUtil.dip2px(mContext, 4), 0, 0, 0);
            addView(textView);
        }
    }
}
