/*
 * Builds a filter popup entirely in code. refresh clears the vertical content layout and adds, for
 * each group, a label and a horizontally scrolling row of chips coloured from the current
 * FilterParam. Every chip click edits param and calls refresh again, so the views always mirror
 * param and no chip keeps state of its own. The two bottom buttons set buttonClicked before
 * dismissing, so the dismiss listener can tell them apart from an outside touch, which reports
 * windowOutClick.
 */
package quataza.app.com.view.popmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import business.com.commonutils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import quataza.app.com.R;
import quataza.app.com.home.bean.FilterBean;
import quataza.app.com.home.bean.FilterParam;

/**
 * 充电站筛选弹窗：车型、位置、服务设施、其他和等级。"重置" 回调 leftClick，"确定" 回调 onMultiSelect，
 * 点击外部关闭回调 windowOutClick。选中的标记写为 "1"，未选为 "-1"
 */
public class SiteFilterPopMenu {

    /**
     * leftClick receives the reset param and onMultiSelect the edited one. windowOutClick fires
     * when the popup closes any other way. rightClick has an empty default and is never called
     * here.
     */
    public interface DialogTwoButtonCallBack {
        void leftClick(FilterParam param);

        void onMultiSelect(FilterParam param);

        void windowOutClick();

        default void rightClick(String max, String min) {
        }
    }

    /**
     * Index i here names the flag that getFlag and setFlag handle at the same i, so the names and
     * both index lists have to change together.
     */
    private static final String[] FLAG_NAMES = {"免费停车", "限时免费", "卫生间", "便利店", "餐厅", "休息室", "雨棚", "运营商优惠", "游离站", "强生"};
    private static final String[] LEVEL_NAMES = {"示范站", "一级", "二级", "三级"};
    /**
     * Codes for the first and second car and location entries. Only two entries of each list ever
     * get a chip, whatever the list length.
     */
    private static final String[] CODES = {"1", "2"};

    private final Context mContext;
    private final DialogTwoButtonCallBack mCallBack;
    private final PopupWindow popupWindow;
    private final LinearLayout content;
    /**
     * "-1" marks a type or flag as unset and an empty certificate level means no level. The reset
     * button rebuilds the same all-unset value.
     */
    private FilterParam param = new FilterParam("-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "");
    /**
     * Empty until setData, so the constructor's refresh draws no car or location chips.
     */
    private List<FilterBean> carData = new ArrayList<>();
    private List<FilterBean> locationData = new ArrayList<>();
    /**
     * Set by a button just before dismiss and cleared in the dismiss listener, so it covers only
     * the one dismissal that follows it.
     */
    private boolean buttonClicked;

    public SiteFilterPopMenu(Context context, DialogTwoButtonCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A focusable popup with outside touch closes on a tap outside. The background drawable is
        // needed because older platform versions dismiss on outside touch only when one is set.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal not started by a button, such as an outside tap or the back key,
                // is reported as windowOutClick.
                if (!buttonClicked) {
                    mCallBack.windowOutClick();
                }
                buttonClicked = false;
            }
        });
        // Draws the groups and buttons at once, so the popup is complete even before setData.
        refresh();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * The service list is not used, because the service and other rows come from FLAG_NAMES. The
     * lists are kept by reference and must not be null, since refresh calls size() on them.
     */
    public void setData(List<FilterBean> car, List<FilterBean> location, List<FilterBean> service) {
        carData = car;
        locationData = location;
        refresh();
    }

    /**
     * Copies the given param field by field, so chip clicks never edit the caller's object
     * directly.
     */
    public void setFilterParam(FilterParam filterParam) {
        param = new FilterParam(filterParam.getVehicleType(), filterParam.getPositionType(), filterParam.getIsNearToilet(),
                filterParam.getIsNearStore(), filterParam.getIsNearRestaurant(), filterParam.getIsNearLounge(),
                filterParam.getIsNearCanopy(), filterParam.getIsLimitFree(), filterParam.getIsJohnson(),
                filterParam.getOperatorDiscountFlag(), filterParam.getDrifit(), filterParam.getCertificateLevel());
        // isParkingFree is carried over with its setter, apart from the constructor arguments.
        param.setIsParkingFree(filterParam.getIsParkingFree());
        refresh();
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Returns the flag at chip index i in FLAG_NAMES order, from 0 isParkingFree to 9 isJohnson.
     * The array is rebuilt on each call, so it always reads the current param.
     */
    private String getFlag(int i) {
        String[] flags = {param.getIsParkingFree(), param.getIsLimitFree(), param.getIsNearToilet(), param.getIsNearStore(),
                param.getIsNearRestaurant(), param.getIsNearLounge(), param.getIsNearCanopy(),
                param.getOperatorDiscountFlag(), param.getDrifit(), param.getIsJohnson()};
        return flags[i];
    }

    /**
     * Reverse of getFlag with the same index order. Any index outside 0 to 8 falls to the default
     * and sets isJohnson.
     */
    private void setFlag(int i, String v) {
        switch (i) {
            case 0: param.setIsParkingFree(v); break;
            case 1: param.setIsLimitFree(v); break;
            case 2: param.setIsNearToilet(v); break;
            case 3: param.setIsNearStore(v); break;
            case 4: param.setIsNearRestaurant(v); break;
            case 5: param.setIsNearLounge(v); break;
            case 6: param.setIsNearCanopy(v); break;
            case 7: param.setOperatorDiscountFlag(v); break;
            case 8: param.setDrifit(v); break;
            default: param.setIsJohnson(v); break;
        }
    }

    /** 按当前条件重建弹窗内容 */
    private void refresh() {
        content.removeAllViews();
        LinearLayout row = addRow("车型");
        // Entry 0 gets code "1" and entry 1 gets code "2". A third entry gets no chip.
        for (int i = 0; i < carData.size() && i < CODES.length; i++) {
            final String code = CODES[i];
            addChip(row, carData.get(i).getCityname(), code.equals(param.getVehicleType()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice. Clicking the chosen chip clears the type to "-1", and
                    // clicking another chip selects its code. For example, clicking "1" twice goes
                    // from "-1" to "1" and back to "-1".
                    param.setVehicleType(code.equals(param.getVehicleType()) ? "-1" : code);
                    refresh();
                }
            });
        }
        row = addRow("位置");
        for (int i = 0; i < locationData.size() && i < CODES.length; i++) {
            final String code = CODES[i];
            addChip(row, locationData.get(i).getCityname(), code.equals(param.getPositionType()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same single-choice toggle, for the position type.
                    param.setPositionType(code.equals(param.getPositionType()) ? "-1" : code);
                    refresh();
                }
            });
        }
        row = addRow("服务");
        for (int i = 0; i < FLAG_NAMES.length; i++) {
            // Flags from index 7 onward (operatorDiscountFlag, drifit, isJohnson) go into a second
            // row labelled 其他.
            if (i == 7) {
                row = addRow("其他");
            }
            final int index = i;
            addChip(row, FLAG_NAMES[i], "1".equals(getFlag(i)), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between "1" and "-1". Any other value, such as null from a caller's
                    // param, counts as unselected and becomes "1".
                    setFlag(index, "1".equals(getFlag(index)) ? "-1" : "1");
                    refresh();
                }
            });
        }
        row = addRow("等级");
        for (int i = 0; i < LEVEL_NAMES.length; i++) {
            // Level codes are the positions "0" to "3" in LEVEL_NAMES.
            final String level = String.valueOf(i);
            final List<String> levels = new ArrayList<>();
            // The comma list is parsed afresh for each chip. A null level counts as empty, and the
            // single empty piece from splitting "" is skipped.
            for (String l : (param.getCertificateLevel() == null ? "" : param.getCertificateLevel()).split(",")) {
                if (!l.isEmpty()) {
                    levels.add(l);
                }
            }
            addChip(row, LEVEL_NAMES[i], levels.contains(level), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the level was absent, so one call either drops the
                    // level or lets it be added. For example, "0,2" becomes "0" after a click on
                    // level 2.
                    if (!levels.remove(level)) {
                        levels.add(level);
                    }
                    // Sorting keeps a stable order. For example, ["2"] plus a click on 0 gives
                    // ["2","0"], stored as "0,2".
                    Collections.sort(levels);
                    StringBuilder sb = new StringBuilder();
                    for (String l : levels) {
                        sb.append(sb.length() > 0 ? "," : "").append(l);
                    }
                    param.setCertificateLevel(sb.toString());
                    refresh();
                }
            });
        }
        // The button row is not scrolled and is added after all groups, so it always sits at the
        // bottom.
        LinearLayout buttons = new LinearLayout(mContext);
        content.addView(buttons);
        addChip(buttons, "重置", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset builds a new all-unset param and hands exactly that object to leftClick.
                param = new FilterParam("-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "");
                // Must come before dismiss, because dismiss calls the dismiss listener, which
                // would otherwise also report windowOutClick.
                buttonClicked = true;
                popupWindow.dismiss();
                mCallBack.leftClick(param);
            }
        });
        addChip(buttons, "确定", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the same param object the popup keeps editing, not a copy.
                buttonClicked = true;
                popupWindow.dismiss();
                mCallBack.onMultiSelect(param);
            }
        });
    }

    /**
     * Adds a padded label, then an empty horizontally scrolling row beneath it, and returns that
     * row for chips.
     */
    private LinearLayout addRow(String name) {
        TextView label = new TextView(mContext);
        label.setText(name);
        label.setTextColor(0xFF333333);
        int pad = DensityUtil.dip2px(mContext, 8);
        label.setPadding(pad, pad, pad, 0);
        content.addView(label);
        HorizontalScrollView scroll = new HorizontalScrollView(mContext);
        LinearLayout row = new LinearLayout(mContext);
        scroll.addView(row);
        content.addView(scroll);
        return row;
    }

    private void addChip(LinearLayout row, String text, boolean selected, View.OnClickListener listener) {
        TextView chip = new TextView(mContext);
        chip.setText(text);
        chip.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dip2px(mContext, 8);
        chip.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        // Selected chips get the green border and text colour, and the others get grey. pad / 2 is
        // integer division, so a pad of 21 px gives 10 px vertical padding.
        chip.setBackgroundResource(selected ? R.drawable.btn_border_radius_green_all : R.drawable.btn_border_radius_gray_bg_all);
        chip.setTextColor(selected ? 0xff49ae7c : 0xff666666);
        chip.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad, pad, 0, pad);
        row.addView(chip, lp);
    }
}
