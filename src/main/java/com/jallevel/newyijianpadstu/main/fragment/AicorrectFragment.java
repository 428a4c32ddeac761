/*
 * Shows the Bluetooth pens found by scanning, keeps the current user's saved pen address at the
 * top, and guides the user through binding or connecting a pen before opening
 * NotCorrectedTestActivity. Scanning starts in onResume and on a refresh tap, and it fills
 * myDrviceList, which is the list handed to the adapter, so getView draws those entries. A tap on
 * a row's connect label asks the server through CommonApi.validatePenBind whether the pen is
 * bound. A tap on the name opens a password dialog; once CommonApi.connentionPen succeeds, a
 * naming dialog opens. The rename reply comes back through mPenSignalCallback, which reads the
 * type and myAddress fields set earlier to decide whether to rescan or save the address.
 */
package com.jallevel.newyijianpadstu.main.fragment;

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

    private static String TAG = "SelectedDeviceActivity";
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.select_text_refresh)
    TextView selectTextRefresh;

    List<Map> classesList = new ArrayList<>();
    private boolean isVisibleToUser = false;
    private boolean mScanning;
    private PenCommAgent bleManager;

    int closeType = 0;
    PopupLayout popupInputLayout, popupInputPwdLayout;

    /**
     * Read by onPenNameSetupResponse to choose what follows a successful rename. The handlers in
     * this file only ever set it to 0.
     */
    int type;
    /**
     * oldenAddress is the saved pen address for the current user. It is read once in
     * onActivityCreated with an empty default. myAddress is the pen that the open password and
     * naming dialogs act on.
     */
    String oldenAddress, myAddress;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_correct_fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.bluetooth_selected_device_activity_list_item;
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup parent) {
        super.createContentView(inflater, parent);
    }

    /**
     * Mixed list that backs the adapter. When a saved address exists, index 0 starts as that
     * address String and is replaced by the scanned BluetoothDevice with the same address once it
     * is found. Every other entry is a BluetoothDevice.
     */
    List myDrviceList = new ArrayList();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        txtTitle.setText("AI改卷");
        imgBack.setVisibility(View.GONE);
        // The key includes the user id, so each account keeps its own bound pen. savePenaddress
        // writes the same key.
        oldenAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
        // scanLeDevice and the refresh handler edit myDrviceList directly and then call
        // adapter.notifyDataSetChanged.
        adapter.setList(myDrviceList);

        // The listener registered on the agent receives rename replies. onDestroy clears it.
        bleManager = PenCommAgent.GetInstance(HSHApplication.instance());
        bleManager.setTQLPenSignalListener(mPenSignalCallback);


        selectTextRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first drops the old results and the saved-address placeholder.
                // scanLeDevice puts the placeholder back at index 0 before it starts the new scan.
                myDrviceList.clear();
                scanLeDevice(true);
            }
        });


    }

    @Override
    protected void onLoadingData() {

    }

    /**
     * When the tab becomes visible and a saved address exists, the code checks entry 0. If it is
     * already the scanned device with that address, NotCorrectedTestActivity opens directly and
     * the pen is disconnected 2000 ms later. If entry 0 is still the String placeholder, or the
     * list is empty, the cast or get throws and the empty catch leaves the screen unchanged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !StringUtil.isNull(oldenAddress)) {
            try {
                String address = ((BluetoothDevice) this.getDataList().get(0)).getAddress();
                if (address.equals(oldenAddress)) {
                    NavigatorUtil.openActivity(getContext(), NotCorrectedTestActivity.class);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleManager.disconnect(oldenAddress);
                        }
                    }, 2000);
                }
            } catch (Exception e) {

            }


        }
    }

    /**
     * Builds one row per entry. Row 0 needs special handling when a saved address exists, because
     * it may be either the placeholder String or the real device. A name tap opens the password
     * dialog in naming mode (1). The connect label checks the server binding. The right-hand text
     * opens BluePenPassswordActivty for that address.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String deviceName, deviceAddress;

        // A recycled row is reused when convertView is non-null; otherwise a new row is inflated
        // from getItemLayoutId.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            convertView = inflater.inflate(getItemLayoutId(), parent, false);
        }

        if (position == 0 && !oldenAddress.equals("")) {
            // the first entry may still be the saved address placeholder rather than a scanned device
            try {
                // If entry 0 is the saved address String, both the name and the address show that
                // address. If it is a BluetoothDevice, the cast throws ClassCastException and the
                // catch reads the device's real name and address instead.
                deviceName = (String) this.getDataList().get(0);
                deviceAddress = (String) this.getDataList().get(0);
            } catch (Exception e) {
                final BluetoothDevice device = ((BluetoothDevice) this
                        .getDataList().get(position));
                deviceName = device.getName();
                deviceAddress = device.getAddress();
            }


        } else {
            final BluetoothDevice device = ((BluetoothDevice) this
                    .getDataList().get(position));
            deviceName = device.getName();
            deviceAddress = device.getAddress();

        }
        // Copied into a final local so the click listeners below can capture it.
        final String penAddress = deviceAddress;


        TextView hshtvName = (TextView) convertView.findViewById(R.id.selected_device_activity_hshtv_name);
        hshtvName.setText("名称：" + deviceName);
        TextView hshtvAddress = (TextView) convertView.findViewById(R.id.selected_device_activity_hshtv_address);
        hshtvAddress.setText("MAC地址：" + deviceAddress);
        final TextView txtConnect = (TextView) convertView.findViewById(R.id.selected_device_activity_hshtv_connect);
        TextView rightText = (TextView) convertView.findViewById(R.id.right_text);
        // Row 0 with a saved address: if the entry casts to BluetoothDevice, the pen was found, so
        // it is labelled as the default in blue and given the name-tap handler. A String
        // placeholder makes the cast throw, so the row is shown as offline in gray with a prompt
        // to turn the pen on.
        if (!oldenAddress.equals("") && position == 0) {

            try {
                final BluetoothDevice device = ((BluetoothDevice) this
                        .getDataList().get(position));
                txtConnect.setText("默认");

                txtConnect.setBackgroundColor(getResources().getColor(R.color.common_blue));

                hshtvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 makes a successful rename disconnect and rescan. Mode 1 passed to
                        // createInputPwdPop makes a correct password open the naming dialog.
                        type = 0;

                        myAddress = penAddress;
                        createInputPwdPop(penAddress, 1);

                    }
                });

            } catch (Exception e) {
                txtConnect.setText("离线");
                hshtvName.setText("名称：请先打开笔");
                txtConnect.setBackgroundColor(getResources().getColor(R.color.common_gray_text_color));

            }


        } else {
            // Rows other than the saved one always get the same name-tap handling as the default
            // row, plus a blue connect label.
            hshtvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 0;
                    myAddress = penAddress;
                    createInputPwdPop(penAddress, 1);

                }
            });
            txtConnect.setText("连接");
            txtConnect.setBackgroundColor(getResources().getColor(R.color.common_blue));

        }


        txtConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the row shows the offline label, the tap does nothing, because there is no
                // scanned device to check.
                if (!txtConnect.getText().equals("离线")) {
                    CommonApi.validatePenBind(getContext(), penAddress, new OnActionListener() {
                        @Override
                        public void onSuccess(String message, Object item) {
                            // When bind_user_id comes back empty, PenInfoActivity opens for this
                            // address, and its callback saves the address through savePenaddress.
                            String bindUserId = StringUtil.getString(((Map) item).get("bind_user_id"));

                            if (bindUserId.equals("")) {
                                NavigatorUtil.openActivity(getActivity(), PenInfoActivity.class, penAddress, new Callback() {
                                    @Override
                                    public void onCallback(Object item) {
                                        savePenaddress(penAddress);
                                    }
                                });

                            } else {

                                // Otherwise, if the pen matches this user's saved address, the
                                // test list opens directly. Any other pen goes to the password
                                // dialog in mode 0, which saves the address after a correct
                                // password.
                                if (penAddress.equals(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""))) {

                                    NavigatorUtil.openActivity(getContext(), NotCorrectedTestActivity.class);

                                } else {
                                    createInputPwdPop(penAddress, 0);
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
                NavigatorUtil.openActivity(getContext(), BluePenPassswordActivty.class, penAddress);

            }
        });

        return convertView;
    }


    // 启动/停止搜索蓝牙设备
    private void scanLeDevice(final boolean enable) {
        try {
            if (enable) {
                // 启动搜索
                if (!oldenAddress.equals("")) {
                    // The placeholder keeps the saved pen at position 0, which getView and
                    // setUserVisibleHint depend on, even before the pen has been found.
                    myDrviceList.add(oldenAddress);
                }

                adapter.notifyDataSetChanged();
                bleManager.FindAllDevices(new BLEScanner.OnBLEScanListener() {


                    @Override
                    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        // contains relies on BluetoothDevice.equals, which compares addresses, so
                        // repeated results for the same pen are ignored. The saved pen replaces
                        // index 0 instead of being appended. For example, [savedAddress, A]
                        // becomes [device, A]. The size check avoids removing from an empty list.
                        if (!myDrviceList.contains(device)) {
                            if (device.getAddress().equals(oldenAddress)) {
                                if (myDrviceList.size() > 0) {
                                    myDrviceList.remove(0);
                                    myDrviceList.add(0, device);
                                }
                            } else {
                                myDrviceList.add(device);

                            }

                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onScanFailed(BLEException e) {
                        // Scan failures are only logged; the list keeps whatever was already
                        // found.
                        Log.e(TAG, e.getMessage());

                    }
                });


                mScanning = true;
            } else {


                // 停止搜索
                mScanning = false;
                bleManager.stopFindAllDevices();


            }
        } catch (Exception e) {
            MsgUtil.showMsg(getContext(), "扫描设备异常");
        }
    }


    /**
     * Each resume re-initialises the pen agent and restarts scanning; onPause stops it again.
     * Exceptions from the scan start are swallowed here.
     */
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

    /**
     * Stops the scan and empties the adapter, so the next resume rebuilds the rows from a fresh
     * scan.
     */
    @Override
    public void onPause() {
        Log.i(TAG, "on pause start");
        super.onPause();
        scanLeDevice(false);
        adapter.clear();
    }


    /**
     * Pen callbacks are handed to the main looper so the toasts below run on the UI thread.
     */
    private Handler handlerThree = new Handler(Looper.getMainLooper());
    /**
     * 设置笔监听接口
     */
    private TQLPenSignal mPenSignalCallback = new TQLPenSignal() {

        // On success, after the toast, type 0 disconnects myAddress, clears the list and rescans
        // so the new name appears. Type 1 disconnects and saves myAddress as the bound pen. On
        // failure, only a failure toast is shown.
        @Override
        public void onPenNameSetupResponse(boolean b) {
            if (b) {
                handlerThree.post(new Runnable() {
                    @Override
                    public void run() {
                        MsgUtil.showToastSuccess(getContext(), "修改成功", new Callback() {
                            @Override
                            public void onCallback(Object item) {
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

        // This and the remaining callbacks are empty; the only reply this screen handles is the
        // rename reply above.
        @Override
        public void onReceivePenTime(long l) {

        }

        @Override
        public void onReceivePenAutoOffTime(int i) {

        }

        @Override
        public void onReceivePenAutoPowerOnModel(boolean b) {

        }

        @Override
        public void onReceivePenSensitivity(int i) {

        }

        @Override
        public void onReceivePenBtFirmware(String s) {

        }

        @Override
        public void onReceivePenMcuVersion(String s) {

        }

        @Override
        public void onReceivePenType(String s) {

        }

        @Override
        public void onReceivePenHandwritingColor(int i) {

        }

        @Override
        public void onReceivePenBeepModel(boolean b) {

        }

        @Override
        public void onReceivePenBattery(int i, boolean b) {

        }

        @Override
        public void onReceivePenMemory(int i) {

        }

        @Override
        public void onReceivePenName(String s) {

        }

        @Override
        public void onReceivePenMac(String s) {

        }

        @Override
        public void onReceivePenAllStatus(PenStatus penStatus) {

        }

        @Override
        public void onReceiveOfflineProgress(int i) {

        }

        @Override
        public void onReceiveOfflineStrokes(Dot dot) {

        }

        @Override
        public void onWriteCmdResult(int i) {

        }

        @Override
        public void onPenChangeLedColorResponse(boolean b) {

        }

        @Override
        public void onPenBeepSetUpResponse(boolean b) {

        }

        @Override
        public void onPenAutoPowerOnSetUpResponse(boolean b) {

        }

        @Override
        public void onPenAutoShutdownSetUpResponse(boolean b) {

        }

        @Override
        public void onPenSensitivitySetUpResponse(boolean b) {

        }

        @Override
        public void onPenLedConfigResponse(boolean b) {

        }

        @Override
        public void onPenTimetickSetupResponse(boolean b) {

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
        public void onPenDotTypeResponse(boolean b) {

        }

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
        public void onReceivePenEnableLed(Boolean aBoolean) {

        }

        @Override
        public void onReceiveDot(Dot dot) {

        }

        @Override
        public void onReceivePenLedConfig(int i) {

        }

        @Override
        public void onReceivePenDotType(int i) {

        }

        @Override
        public void onFinishedOfflineDownload(boolean b) {

        }

        @Override
        public void onReceiveElementCode(ElementCode elementCode) {

        }

        @Override
        public void onReceivePresssureValue(int i, int i1) {

        }

        @Override
        public void onConnected() {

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

    };


    /**
     * Connects to myAddress before asking for a name, which is sent with setPenName once
     * confirmed. Cancel disconnects. An empty name closes the dialog and disconnects the pen.
     */
    private void createInputPop() {
        bleManager.connect(myAddress);
        View view = View.inflate(getContext(), R.layout.common_dialog_inputtext, null);
        HSHEditText txt_student_no = (HSHEditText) view.findViewById(R.id.txt_student_no);
        HSHTextView btn_determine = (HSHTextView) view.findViewById(R.id.btn_determine);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        HSHTextView btn_cancel = (HSHTextView) view.findViewById(R.id.btn_cancel);
        txt_title.setText("请输入笔的名称");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupInputLayout.dismiss();
                bleManager.disconnect(myAddress);
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(txt_student_no.getText())) {

                    bleManager.setPenName(txt_student_no.getText().toString());

                } else {
                    bleManager.disconnect(myAddress);
                }

                // The dialog closes in both branches. With a non-empty name, the pen stays
                // connected until onPenNameSetupResponse disconnects it.
                popupInputLayout.dismiss();
            }
        });
        // Stored in the field so the button listeners and onDestroy can dismiss it. The listeners
        // read the field only when clicked, after this assignment has run.
        popupInputLayout = PopupLayout.init(getContext(), view);
        popupInputLayout.setUseRadius(true);
        popupInputLayout.show(PopupLayout.POSITION_CENTER);


    }


    /**
     * Asks for the pen password and checks it with CommonApi.connentionPen. The type parameter,
     * not the field of the same name, picks the outcome: 0 saves the address as the user's pen and
     * reports success, and any other value opens createInputPop, which uses myAddress as set by
     * the caller. An empty password makes the confirm tap do nothing, and the dialog stays open
     * until the check succeeds or the user cancels.
     */
    private void createInputPwdPop(String deviceAddress, int type) {
        View view = View.inflate(getContext(), R.layout.mine_penconnet_pwd_dialog, null);
        HSHEditText txt_pwd = (HSHEditText) view.findViewById(R.id.txt_pwd);
        TextView txt_forget_pwd = (TextView) view.findViewById(R.id.txt_forget_pwd);
        HSHTextView btn_determine = (HSHTextView) view.findViewById(R.id.btn_determine);
        HSHTextView btn_cancel = (HSHTextView) view.findViewById(R.id.btn_cancel);
        txt_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigatorUtil.openActivity(getContext(), BluePenPassswordActivty.class, deviceAddress);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupInputPwdLayout.dismiss();
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txt_pwd.getText().toString().equals("")) {

                } else {


                    CommonApi.connentionPen(getContext(), deviceAddress, txt_pwd.getText().toString(), new OnActionListener() {
                        @Override
                        public void onSuccess(String message, Object item) {
                            if (type == 0) {
                                savePenaddress(deviceAddress);
                                MsgUtil.showMsg(getContext(), "连接成功！");

                            } else {
                                createInputPop();
                            }
                            popupInputPwdLayout.dismiss();
                        }
                    });

                }

            }
        });
        popupInputPwdLayout = PopupLayout.init(getContext(), view);
        popupInputPwdLayout.setUseRadius(true);
        popupInputPwdLayout.setWidth(525, true);
        popupInputPwdLayout.show(PopupLayout.POSITION_CENTER);


    }

    /**
     * Writes the address under the same per-user key that onActivityCreated reads, then opens
     * NotCorrectedTestActivity. The oldenAddress field is not changed here; it is read only in
     * onActivityCreated.
     */
    public void savePenaddress(String penAddress) {
        SPUtils.put(getContext(), Session.getUserId() + "_penAddress", penAddress);

        MsgUtil.showToastSuccess(getContext(), "绑定成功");
        NavigatorUtil.openActivity(getContext(), NotCorrectedTestActivity.class);

    }


    /**
     * Dismisses the naming dialog if one was created, and detaches the listener from the agent so
     * its callbacks stop reaching this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupInputLayout != null) {
            popupInputLayout.dismiss();
        }
        if (bleManager != null) {
            bleManager.setTQLPenSignalListener(null);
        }
    }
}
