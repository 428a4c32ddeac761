/*
 * Shows nearby Bluetooth pens in a list, with the pen address this user saved earlier pinned
 * first, and takes the user through binding or connecting one. The backing list myDrviceList holds
 * a String placeholder for the saved address at index 0 until the scan finds that pen, then
 * BluetoothDevice objects, and getView branches on which one it reads. Scans start on the refresh
 * button, when the fragment becomes visible with location permission, and on resume; they stop on
 * pause. A connect tap asks the server whether the pen is bound, then opens the pen info screen,
 * the test screen or the password dialog. After a password check the flow either saves the address
 * or opens a rename dialog, whose result comes back through mPenSignalCallback.
 */
package com.jallevel.teacher.main.fragment;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallevel.core.common.application.HSHApplication;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.fragments.ListFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.PermissionUtils;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CommonApi;
import com.jallevel.newyijianpadstu.bluetooth.activity.BluePenPassswordActivty;
import com.jallevel.newyijianpadstu.bluetooth.services.SPUtils;
import com.jallevel.newyijianpadstu.classes.activity.NotCorrectedTestActivity;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.newyijianpadstu.me.activity.PenInfoActivity;
import com.tqltech.tqlpencomm.BLEException;
import com.tqltech.tqlpencomm.BLEScanner;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.ElementCode;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.tqltech.tqlpencomm.PenStatus;
import com.tqltech.tqlpencomm.listener.TQLPenSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AicorrectFragment extends ListFragment {

    public static String CLASS_NOTE = "class_note";
    public static String DATA_UPLOAD = "data_upload";

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Shared pen agent taken from the application in onActivityCreated; scanning, connecting,
     * renaming and disconnecting all go through it.
     */
    private PenCommAgent bleManager;
    private static String TAG = "SelectedDeviceActivity";
    /**
     * Set when a scan is started or stopped; no shown code reads it.
     */
    private boolean mScanning;
    /**
     * Address saved for the current user, or "" when none is saved; it decides whether list
     * position 0 is the saved-pen slot, and savePenaddress replaces it.
     */
    String oldenAddress;
    /**
     * Address of the pen picked by the last name tap or password success; the rename dialog
     * connects to it and the rename callback disconnects it.
     */
    String myAddress;
    /**
     * Rename dialog, rebuilt on each createInputPop call and dismissed in onDestroy if it exists.
     */
    PopupLayout popupInputLayout;
    @BindView(R.id.select_text_refresh)
    TextView selectTextRefresh;
    PopupLayout popupInputPwdLayout;
    /**
     * Read by onPenNameSetupResponse: 0 rescans after a rename, 1 saves the address. Name taps set
     * it to 0; createInputPwdPop has its own parameter of the same name, which hides this field
     * inside the dialog.
     */
    int type;

    List<Map> classesList = new ArrayList<>();
    private boolean isVisibleToUser = false;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_correct_fragment;
    }

    /**
     * Row layout inflated by getView for every device entry.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.bluetooth_selected_device_activity_list_item;
    }

    @Override
    protected void onLoadingData() {

    }

    int closeType = 0;
    /**
     * Raw list shared with the adapter, holding an optional String placeholder at index 0 followed
     * by BluetoothDevice entries. The refresh button, the visibility hint and the rename callback
     * clear it before scanning, because scanLeDevice appends the placeholder again.
     */
    List myDrviceList = new ArrayList<>();

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup view) {
        super.createContentView(inflater, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        txtTitle.setText("AI改卷");
        imgBack.setVisibility(View.GONE);

        // Saved per user under the key "<userId>_penAddress", read with "" as the default when
        // nothing is stored.
        oldenAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
        // The adapter is given this same list object, so later add/remove calls followed by
        // notifyDataSetChanged show up in the rows.
        adapter.setList(myDrviceList);

        bleManager = PenCommAgent.GetInstance(HSHApplication.instance());
        // Registered before any connect, so rename results from the pen reach this fragment.
        bleManager.setTQLPenSignalListener(mPenSignalCallback);

        selectTextRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so the rescan does not add a second placeholder next to the old
                // entries.
                myDrviceList.clear();
                scanLeDevice(true);
            }
        });

    }

    /**
     * Called on visibility changes; only the change to visible does anything. Granted location
     * permissions start a fresh scan at once, otherwise an explanation dialog leads to the system
     * request with request code 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            if (PermissionUtils.IscheckMorePermissions(getContext(), permissions)) {
                myDrviceList.clear();
                scanLeDevice(true);
            } else {
                PermissionUtils.showApply(getContext(), "权限申请", "为了获取蓝牙笔信息，需要申请位置权限，以便查询附近蓝牙笔", new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        PermissionUtils.requestPermissions(getContext(), permissions, 1, "5.0之后使用蓝牙需要位置权限", new PermissionUtils.OnPermissionResult() {
                            @Override
                            public void granted(int requestCode) {
                                myDrviceList.clear();
                                scanLeDevice(true);
                            }

                            @Override
                            public void denied(int requestCode) {

                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        View view;
        // Reuses a recycled row when the list offers one, so every label and listener below is set
        // again on each call.
        if (v == null) {
            view = LayoutInflater.from(getActivity()).inflate(getItemLayoutId(), parent, false);
        } else {
            view = v;
        }
        BluetoothDevice bluetoothDevice;
        String deviceName;
        String penAddrss;
        // The first entry is either the saved address (String) or the found device
        if (position == 0 && !oldenAddress.equals("")) {
            try {
                deviceName = (String) getDataList().get(0);
                penAddrss = (String) getDataList().get(0);
            } catch (Exception e) {
                bluetoothDevice = (BluetoothDevice) getDataList().get(position);
                deviceName = bluetoothDevice.getName();
                penAddrss = bluetoothDevice.getAddress();
            }
        } else {
            bluetoothDevice = (BluetoothDevice) getDataList().get(position);
            deviceName = bluetoothDevice.getName();
            penAddrss = bluetoothDevice.getAddress();
        }


        TextView v1 = (TextView) view.findViewById(R.id.selected_device_activity_hshtv_name);
        v1.setText("名称：" + deviceName);
        ((TextView) view.findViewById(R.id.selected_device_activity_hshtv_address)).setText("MAC地址：" + penAddrss);

        TextView txtConnect = (TextView) view.findViewById(R.id.selected_device_activity_hshtv_connect);
        TextView rightText = (TextView) view.findViewById(R.id.right_text);

        if (!oldenAddress.equals("") && position == 0) {
            try {
                // Throws when the saved pen was not found by the scan
                BluetoothDevice bluetoothDevice1 = (BluetoothDevice) getDataList().get(position);
                // Reached only when entry 0 is a found device, meaning the saved pen is in range.
                txtConnect.setText("默认");
                txtConnect.setBackgroundColor(getResources().getColor(R.color.common_blue));
                // Effectively final copy for the listener; penAddrss is assigned in more than one
                // branch.
                String finalPenAddrss1 = penAddrss;
                v1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = 0;
                        myAddress = finalPenAddrss1;
                        // Mode 1: after the server accepts the password, the rename dialog opens
                        // instead of saving.
                        createInputPwdPop(myAddress, 1);
                    }
                });
            } catch (Exception e) {
                // This label is the offline marker that the name and connect taps test by text, so
                // taps on an offline row do nothing.
                txtConnect.setText("离线");
                v1.setText("名称：请先打开笔");
                txtConnect.setBackgroundColor(getResources().getColor(R.color.common_gray_text_color));
            }

        } else {
            // Other rows keep the same name-tap behaviour, but guard it by the label, which is
            // read at click time and not when the row is built.
            String finalPenAddrss1 = penAddrss;
            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 0;
                    myAddress = finalPenAddrss1;
                    if (!txtConnect.getText().equals("离线")) {
                        createInputPwdPop(myAddress, 1);
                    }

                }
            });
            // Reset on every bind, so a recycled row that showed the offline label gets the
            // connect label again.
            txtConnect.setText("连接");
            txtConnect.setBackgroundColor(getResources().getColor(R.color.common_blue));
        }

        final String finalPenAddrss = penAddrss;
        txtConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txtConnect.getText().equals("离线")) {
                    // Asks the server whether the pen is already bound before any local
                    // connection.
                    CommonApi.validatePenBind(getContext(), finalPenAddrss, new OnActionListener() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            Map map = (Map) data;
                            String s = StringUtil.getString(map.get("bind_user_id"));
                            // An empty bind_user_id means nobody owns the pen: the pen info screen
                            // opens for this address, and its callback saves it as the user's pen.
                            if (s.equals("")) {
                                Callback callback = new Callback() {
                                    @Override
                                    public void onCallback(Object data) {
                                        savePenaddress(finalPenAddrss);
                                    }
                                };
                                NavigatorUtil.openActivity(getActivity(), PenInfoActivity.class, finalPenAddrss, callback);
                            } else {
                                // A bound pen that is already this user's saved pen goes straight
                                // to the test screen; any other bound pen needs its password, and
                                // mode 0 saves the address on success.
                                if (finalPenAddrss.equals(oldenAddress)) {
                                    NavigatorUtil.openActivity(getContext(), NotCorrectedTestActivity.class);
                                } else {
                                    createInputPwdPop(finalPenAddrss, 0);
                                }
                            }
                        }
                    });

                }

            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password screen for this row's pen, with no label check.
                NavigatorUtil.openActivity(getContext(), BluePenPassswordActivty.class, finalPenAddrss);

            }
        });

        return view;
    }

    /**
     * true adds the placeholder, refreshes the rows and starts a scan; false stops the scan.
     * Without both location permissions it returns at once, and any exception from these calls
     * becomes a toast instead of propagating.
     */
    private void scanLeDevice(final boolean enable) {
        try {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            if (!PermissionUtils.IscheckMorePermissions(getContext(), permissions)) {
                return;
            }
            if (enable) {
                // The placeholder lands at index 0 only if the list was empty here, which the
                // clearing callers ensure.
                if (!oldenAddress.equals("")) {
                    myDrviceList.add(oldenAddress);
                }
                adapter.notifyDataSetChanged();
                bleManager.FindAllDevices(new BLEScanner.OnBLEScanListener() {
                    @Override
                    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        // BluetoothDevice equality compares addresses, so repeated scan results
                        // for the same pen are dropped.
                        if (!myDrviceList.contains(device)) {
                            // The saved pen replaces its placeholder at the top of the list
                            if (device.getAddress().equals(oldenAddress)) {
                                // The size check prevents an index error. With an empty list, a
                                // found saved pen is neither swapped in nor added.
                                if (myDrviceList.size() > 0) {
                                    myDrviceList.remove(0);
                                    myDrviceList.add(0, device);
                                }
                            } else {
                                // Other pens are appended in the order the scanner reports them.
                                myDrviceList.add(device);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onScanFailed(BLEException bleException) {
                        // Scan failures are only logged; the list keeps whatever it already holds.
                        Log.e(TAG, bleException.getMessage());
                    }
                });
                mScanning = true;

            } else {
                mScanning = false;
                bleManager.stopFindAllDevices();
            }
        } catch (Exception e) {
            MsgUtil.showMsg(getContext(), "扫描设备异常");
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (bleManager != null) {
            Log.e(TAG, "select devices resume");
            bleManager.init();
        }
        try {
            scanLeDevice(true);
        } catch (Exception e) {

        }

    }

    @Override
    public void onPause() {
        Log.i(TAG, "on pause start");
        super.onPause();
        // The scan stops before the rows are cleared, so no late result refills the list after
        // pause.
        scanLeDevice(false);
        adapter.clear();
    }

    /**
     * Of all these callbacks, only onPenNameSetupResponse does anything.
     */
    private TQLPenSignal mPenSignalCallback = new TQLPenSignal() {
        @Override
        public void onOfflineDataList(int i) {

        }

        @Override
        public void onStartOfflineDownload(boolean b) {

        }

        @Override
        public void onStopOfflineDownload(boolean b) {

        }

        @Override
        public void onReceiveOfflineStrokes(Dot dot) {

        }

        @Override
        public void onReceiveOfflineProgress(int i) {

        }

        @Override
        public void onFinishedOfflineDownload(boolean b) {

        }

        @Override
        public void onReceiveDot(Dot dot) {

        }

        @Override
        public void onReceiveElementCode(ElementCode elementCode) {

        }

        @Override
        public void onPenNameSetupResponse(boolean b) {
            if (b) {
                handlerThree.post(new Runnable() {
                    @Override
                    public void run() {
                        MsgUtil.showToastSuccess(getContext(), "修改成功", new Callback() {
                            @Override
                            public void onCallback(Object data) {
                                if (type == 0) {
                                    bleManager.disconnect(myAddress);
                                    myDrviceList.clear();
                                    scanLeDevice(true);
                                } else if (type == 1) {
                                    bleManager.disconnect(myAddress);
                                    savePenaddress(myAddress);
                                }
                            }
                        });
                    }
                });

            } else {
                handlerThree.post(new Runnable() {
                    @Override
                    public void run() {
                        MsgUtil.showToastFailure(getContext(), "设置笔名失败");
                    }
                });
            }
        }

        @Override
        public void onPenBeepSetUpResponse(boolean b) {

        }

        @Override
        public void onPenSensitivitySetUpResponse(boolean b) {

        }

        @Override
        public void onPenAutoPowerOnSetUpResponse(boolean b) {

        }

        @Override
        public void onPenTimetickSetupResponse(boolean b) {

        }

        @Override
        public void onPenAutoShutdownSetUpResponse(boolean b) {

        }

        @Override
        public void onPenDeleteOfflineDataResponse(boolean b) {

        }

        @Override
        public void onPenFactoryResetSetUpResponse(boolean b) {

        }

        @Override
        public void onPenPauseOfflineDataTransferResponse(boolean b) {

        }

        @Override
        public void onPenContinueOfflineDataTransferResponse(boolean b) {

        }

        @Override
        public void onReceivePenTime(long l) {

        }

        @Override
        public void onReceivePenName(String s) {

        }

        @Override
        public void onReceivePenBtFirmware(String s) {

        }

        @Override
        public void onReceivePenBeepModel(boolean b) {

        }

        @Override
        public void onReceivePenMac(String s) {

        }

        @Override
        public void onReceivePenMemory(int i) {

        }

        @Override
        public void onReceivePenAllStatus(PenStatus penStatus) {

        }

        @Override
        public void onReceivePenAutoPowerOnModel(boolean b) {

        }

        @Override
        public void onReceivePenBattery(int i, boolean b) {

        }

        @Override
        public void onReceivePenMcuVersion(String s) {

        }

        @Override
        public void onReceivePenAutoOffTime(int i) {

        }

        @Override
        public void onReceivePenDotType(int i) {

        }

        @Override
        public void onReceivePenSensitivity(int i) {

        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onWriteCmdResult(int i) {

        }

        @Override
        public void onConnectFailed() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onException(BLEException e) {

        }

        @Override
        public void onReceivePresssureValue(int i, int i1) {

        }

        @Override
        public void onReceivePenHandwritingColor(int i) {

        }

        @Override
        public void onPenChangeLedColorResponse(boolean b) {

        }

        @Override
        public void onReceivePenEnableLed(Boolean aBoolean) {

        }

        @Override
        public void onPenLedConfigResponse(boolean b) {

        }

        @Override
        public void onReceivePenLedConfig(int i) {

        }

        @Override
        public void onPenDotTypeResponse(boolean b) {

        }

        @Override
        public void onReceivePenType(String s) {

        }
    };

    /**
     * Bound to the main looper so pen callbacks can post UI work to it.
     */
    private Handler handlerThree = new Handler(Looper.getMainLooper());

    /**
     * Connects to myAddress before showing the dialog, because setPenName is sent over that
     * connection. Cancel closes the dialog and disconnects; confirm sends a non-empty name and
     * closes, with the outcome arriving in onPenNameSetupResponse. An empty name only closes the
     * dialog.
     */
    private void createInputPop() {
        bleManager.connect(myAddress);
        View view = View.inflate(getContext(), R.layout.common_dialog_inputtext, null);
        HSHEditText txt_student_no = (HSHEditText) view.findViewById(R.id.txt_student_no);
        HSHTextView tv_determine = (HSHTextView) view.findViewById(R.id.btn_determine);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText("请输入笔的名称");
        HSHTextView tv_cancel = (HSHTextView) view.findViewById(R.id.btn_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupInputLayout.dismiss();
                bleManager.disconnect(myAddress);
            }
        });
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(txt_student_no.getText())) {
                    bleManager.setPenName(txt_student_no.getText().toString());
                }
                popupInputLayout.dismiss();
            }
        });
        popupInputLayout = PopupLayout.init(getContext(), view);
        popupInputLayout.setUseRadius(true);
        popupInputLayout.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * Password dialog for one pen. An empty password is ignored, and the dialog stays open until
     * the server accepts the password. Then mode 0 saves the address and reports success, while
     * any other mode opens the rename dialog. The forgot link opens the password screen for this
     * address.
     */
    private void createInputPwdPop(String myAddress, int type) {
        View view = View.inflate(getContext(), R.layout.mine_penconnet_pwd_dialog, null);
        HSHEditText txt_pwd = (HSHEditText) view.findViewById(R.id.txt_pwd);
        TextView txt_forget_pwd = (TextView) view.findViewById(R.id.txt_forget_pwd);
        HSHTextView tv_determine = (HSHTextView) view.findViewById(R.id.btn_determine);
        HSHTextView tv_cancel = (HSHTextView) view.findViewById(R.id.btn_cancel);
        txt_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigatorUtil.openActivity(getContext(), BluePenPassswordActivty.class, myAddress);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupInputPwdLayout.dismiss();
            }
        });
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_pwd.getText().toString().equals("")) {
                    return;
                }
                CommonApi.connentionPen(getContext(), myAddress, txt_pwd.getText().toString(), new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        if (type == 0) {
                            savePenaddress(myAddress);
                            MsgUtil.showMsg(getContext(), "连接成功！");
                        } else {
                            createInputPop();
                        }
                        popupInputPwdLayout.dismiss();
                    }
                });
            }
        });
        popupInputPwdLayout = PopupLayout.init(getContext(), view);
        popupInputPwdLayout.setUseRadius(true);
        popupInputPwdLayout.setWidth(275, true);
        popupInputPwdLayout.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * The field is updated before anything else, so later row binds and connect taps compare
     * against the new pen. The address is stored under the per-user key, a toast confirms it, and
     * the test screen opens.
     */
    public void savePenaddress(String myADDRESS) {
        oldenAddress = myADDRESS;
        SPUtils.put(getContext(), Session.getUserId() + "_penAddress", oldenAddress);
        MsgUtil.showToastSuccess(getContext(), "绑定成功");
        NavigatorUtil.openActivity(getContext(), NotCorrectedTestActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupInputLayout != null) {
            popupInputLayout.dismiss();
        }
    }

}
