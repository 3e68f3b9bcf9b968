/*
 * A dialog that lets the user pick a map app for navigation and reports the choice as an int
 * through OnSelectMapListener. Each click first dismisses the dialog and then tells the listener:
 * tv_gaode gives 0, tv_baidu 1, tv_tencent 2, and tv_cancel calls onClose.
 */
package quataza.app.com.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quataza.app.com.R;

/**
 * 选择导航用的地图应用：高德 0、百度 1、腾讯 2
 */
public class MapNaviDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Kept only in a field, so the listener is lost if the system recreates the fragment and has
     * to be set again.
     */
    private OnSelectMapListener mListener;

    public interface OnSelectMapListener {
        void onSelectMap(int type);

        void onClose();
    }

    public static MapNaviDialogFragment newInstance() {
        return new MapNaviDialogFragment();
    }

    /**
     * Returns this so the call can be chained after newInstance().
     */
    public MapNaviDialogFragment setOnSelectMapListener(OnSelectMapListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_map_navi, container, false);
        view.findViewById(R.id.tv_gaode).setOnClickListener(this);
        view.findViewById(R.id.tv_baidu).setOnClickListener(this);
        view.findViewById(R.id.tv_tencent).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the null check, so every click closes the dialog even when no
        // listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_gaode:
                mListener.onSelectMap(0);
                break;
            case R.id.tv_baidu:
                mListener.onSelectMap(1);
                break;
            case R.id.tv_tencent:
                mListener.onSelectMap(2);
                break;
            // tv_cancel lands here, as would any other view given this listener.
            default:
                mListener.onClose();
                break;
        }
    }
}
