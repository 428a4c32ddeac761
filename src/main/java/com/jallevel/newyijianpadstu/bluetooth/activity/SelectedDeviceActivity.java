/*
 * Lists nearby Bluetooth pens from a BLE scan and lets the user bind one to the current user. The
 * list backing the adapter mixes types. Index 0 may hold the saved pen address as a plain String,
 * read from SPUtils under "<userId>_penAddress", and every other entry is a BluetoothDevice. A
 * scan result with the saved address replaces that String. Tapping a row's name opens a password
 * prompt that ends in connecting and renaming the pen, while tapping its status label checks the
 * binding on the server first. The rename reply comes back through the PenCommAgent signal
 * listener and is handled on the main thread. Scanning starts in onResume and stops in onPause.
 */
package com.jallevel.newyijianpadstu.bluetooth.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.PermissionUtils;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CommonApi;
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

public class SelectedDeviceActivity extends ListActivity {
    /**
     * Values of the launch parameter that parseParameters compares against to set closeType.
     */
    public static String CLASS_NOTE = "class_note";
    public static String DATA_UPLOAD = "data_upload";
    private static String TAG = "SelectedDeviceActivity";
    /**
     * Agent obtained through PenCommAgent.GetInstance in createContentView; it carries the scan,
     * connect, rename and disconnect calls and reports back through mPenSignalCallback.
     */
    private PenCommAgent bleManager;

    private boolean mScanning;
    PopupLayout popupInputLayout, popupInputPwdLayout;
    /**
     * Address of the pen being renamed, set by each name click; createInputPop and
     * onPenNameSetupResponse read it.
     */
    String myAddress;
    @BindView(R.id.select_text_refresh)
    TextView selectTextRefresh;
    /**
     * Saved pen address for the current user, trimmed; an empty string means no pen is saved,
     * which turns off the index 0 special case in getView and scanLeDevice.
     */
    String oldenAddress;
    /**
     * Raw list handed to the adapter; scanLeDevice mutates it and then notifies, so element 0 can
     * be a String or a BluetoothDevice.
     */
    List myDrviceList = new ArrayList();
    /**
     * type is a field distinct from the createInputPwdPop parameter of the same name; each name
     * click sets it to 0 and onPenNameSetupResponse branches on it. closeType 0 makes
     * savePenaddress close the screen, 1 and 2 keep it open.
     */
    int type,closeType=0;

    @Override
    protected void parseParameters(Object data) {
        // The string form of data is compared, so any value other than the two constants leaves
        // closeType at 0.
        if (StringUtil.getString(data).equals(DATA_UPLOAD)){
            closeType=1;
        }else if (StringUtil.getString(data).equals(CLASS_NOTE)){
            closeType=2;
        }
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is set before the parent's createContentView and ButterKnife.bind, which look
        // up views in it.
        super.setContentView(R.layout.ai_correct_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        checkPermission();
        // Same key that savePenaddress writes and the connect click reads, so each user id has its
        // own saved pen.
        oldenAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
        adapter.setList(myDrviceList);
        bleManager = PenCommAgent.GetInstance(getApplication());
        bleManager.setTQLPenSignalListener(mPenSignalCallback);

        selectTextRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first matters because scanLeDevice adds the saved address at index 0
                // again; without it the entry would be duplicated.
                myDrviceList.clear();
                scanLeDevice(true);
            }
        });
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only on API 23 and above with request code 1; both callbacks are empty, so the
            // scan starts whatever the user answers.
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 1,
                    "5.0之后使用蓝牙需要位置权限",
                    new PermissionUtils.OnPermissionResult() {
                @Override
                public void granted(int requestCode) {
                }

                @Override
                public void denied(int requestCode) {

                }
            });
        }
    }

    /**
     * Fills a row from the item at position. Example: a saved address with no scan hit yet leaves
     * a String at index 0, so the first cast succeeds and both fields show the address, then the
     * BluetoothDevice cast below throws and the row turns offline. Once the scan finds the pen,
     * index 0 is a device, the String cast throws and the device's name and address are used.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), parent, false);
        }
        String penName, penAddrss;

        if (position == 0 && !oldenAddress.equals("")) {
            // The saved pen stays a plain address string until the scan finds the device
            try {
                penName = (String) getDataList().get(0);
                penAddrss = (String) getDataList().get(0);
            } catch (Exception e) {
                BluetoothDevice bluetoothDevice1 = (BluetoothDevice) getDataList().get(position);
                penName = bluetoothDevice1.getName();
                penAddrss = bluetoothDevice1.getAddress();
            }
        } else {
            BluetoothDevice bluetoothDevice1 = (BluetoothDevice) getDataList().get(position);
            penName = bluetoothDevice1.getName();
            penAddrss = bluetoothDevice1.getAddress();
        }
        // Final copy so the anonymous click listeners below can capture the address.
        final String finalPenAddrss = penAddrss;

        TextView txtName = (TextView) convertView.findViewById(R.id.selected_device_activity_hshtv_name);
        txtName.setText("名称：" + penName);
        TextView txtAddress = (TextView) convertView.findViewById(R.id.selected_device_activity_hshtv_address);
        txtAddress.setText("MAC地址：" + penAddrss);
        final TextView  txtConnect = (TextView) convertView.findViewById(R.id.selected_device_activity_hshtv_connect);
        TextView  rightText = (TextView) convertView.findViewById(R.id.right_text);
        if (!oldenAddress.equals("") && position == 0) {
            try {
                // Throws while the saved pen has not been found by the scan yet
                BluetoothDevice bluetoothDevice = (BluetoothDevice) getDataList().get(position);
                txtConnect.setText("默认");
                txtConnect.setBackgroundColor(getResources().getColor(R.color.common_blue));
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        type=0;
                        myAddress=finalPenAddrss;
                        createInputPwdPop(finalPenAddrss, 1);
                    }
                });
            } catch (Exception e) {
                // Offline row: the name click is removed and the status click below does nothing
                // because its label is checked.
                txtConnect.setText("离线");
                txtName.setText("名称：请先打开笔");
                txtName.setOnClickListener(null);
                txtConnect.setBackgroundColor(getResources().getColor(R.color.common_gray_text_color));
            }

        } else {
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    type=0;
                    myAddress=finalPenAddrss;
                    createInputPwdPop(finalPenAddrss, 1);
                }
            });
            txtConnect.setText("连接");
            txtConnect.setBackgroundColor(getResources().getColor(R.color.common_blue));
        }

        txtConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The label text is the only guard, so offline rows never reach the server check.
                if (!txtConnect.getText().equals("离线")) {
                    CommonApi.validatePenBind(getContext(), finalPenAddrss, new OnActionListener() {
                        @Override
                        public void onSuccess(String code, Object data) {
                            // An empty bind_user_id means the pen has no owner: PenInfoActivity
                            // opens with the address, and the address is saved when it calls back.
                            if (StringUtil.getString(((Map<String, Object>) data).get("bind_user_id")).equals("")) {
                                NavigatorUtil.openActivity(getContext(), PenInfoActivity.class, finalPenAddrss, new Callback() {
                                    @Override
                                    public void onCallback(Object data) {
                                        savePenaddress(finalPenAddrss);
                                    }
                                });
                            } else {
                                // A bound pen that is also this user's saved pen goes straight to
                                // NotCorrectedTestActivity; any other bound pen needs its
                                // password, with type 0 so success saves the address.
                                if (finalPenAddrss.equals(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""))) {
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
                // Opens the password screen for this row's pen.
                NavigatorUtil.openActivity(getContext(), BluePenPassswordActivty.class, finalPenAddrss);
            }
        });
        return convertView;
    }

    /**
     * With enable true, adds the saved address at index 0 and starts FindAllDevices; with false,
     * stops it. Any exception is shown as a message rather than thrown, so callers need no
     * handler.
     */
    private void scanLeDevice(final boolean enable) {
        try {
            if (enable) {
                if (!oldenAddress.equals("")) {
                    myDrviceList.add(oldenAddress);
                }

                adapter.notifyDataSetChanged();
                bleManager.FindAllDevices(new BLEScanner.OnBLEScanListener() {
                    @Override
                    public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                        // contains relies on BluetoothDevice equality, which compares addresses;
                        // the String at index 0 never equals a device. Example: with saved address
                        // "X" the list starts as ["X"]; a result with address X replaces index 0,
                        // and other new addresses are appended.
                        if (!myDrviceList.contains(bluetoothDevice)) {
                            if (bluetoothDevice.getAddress().equals(oldenAddress)) {
                                if (myDrviceList.size() > 0) {
                                    myDrviceList.remove(0);
                                    myDrviceList.add(0, bluetoothDevice);
                                }
                            } else {
                                myDrviceList.add(bluetoothDevice);
                            }
                            // Notifies once per new device; repeated results for a device already
                            // listed do not refresh the list.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onScanFailed(BLEException e) {
                        Log.e(TAG, e.getMessage());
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
            // Re-initialises the shared agent each time the screen returns, before scanning.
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
        // Stops the scan and empties the adapter while the screen is hidden; onResume starts a new
        // scan.
        scanLeDevice(false);
        adapter.clear();
    }

    /**
     * Connects to the myAddress field and prompts for a new pen name. Cancel disconnects. An empty
     * name closes the dialog and disconnects the pen. The outcome arrives in
     * onPenNameSetupResponse.
     */
    private void createInputPop() {
        // Connection starts before the dialog appears, so both cancel and an empty name must
        // disconnect again.
        bleManager.connect(myAddress);
        View popupInputLayoutView = View.inflate(getContext(), R.layout.common_dialog_inputtext, null);
        final HSHEditText txt_student_no = (HSHEditText) popupInputLayoutView.findViewById(R.id.txt_student_no);
        HSHTextView btn_determine = (HSHTextView) popupInputLayoutView.findViewById(R.id.btn_determine);
        TextView txt_title = (TextView) popupInputLayoutView.findViewById(R.id.txt_title);
        txt_title.setText("请输入笔的名称");
        HSHTextView btn_cancel = (HSHTextView) popupInputLayoutView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupInputLayout.dismiss();
                bleManager.disconnect(myAddress);
            }
        });

        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(txt_student_no.getText())){
                    bleManager.setPenName(txt_student_no.getText().toString());
                } else {
                    bleManager.disconnect(myAddress);
                }
                popupInputLayout.dismiss();
            }
        });

        // The popup field is replaced on each call; the listeners read the field, so they dismiss
        // the most recent dialog.
        popupInputLayout = PopupLayout.init(getContext(), popupInputLayoutView);
        popupInputLayout.setUseRadius(true);
        popupInputLayout.show(PopupLayout.POSITION_CENTER);
    }
    /**
     * Prompts for the pen's password and checks it through CommonApi.connentionPen. The parameters
     * shadow the myAddress and type fields. Type 0 saves the address on success and any other
     * value goes on to createInputPop. An empty password is ignored, and the dialog is dismissed
     * only by cancel or from onSuccess.
     */
    private void createInputPwdPop(final String myAddress,  final int type) {
        View popupInputLayoutView = View.inflate(getContext(), R.layout.mine_penconnet_pwd_dialog, null);
        final HSHEditText txt_pwd = (HSHEditText) popupInputLayoutView.findViewById(R.id.txt_pwd);
        TextView txt_forget_pwd = (TextView) popupInputLayoutView.findViewById(R.id.txt_forget_pwd);
        HSHTextView btn_determine = (HSHTextView) popupInputLayoutView.findViewById(R.id.btn_determine);
        HSHTextView btn_cancel = (HSHTextView) popupInputLayoutView.findViewById(R.id.btn_cancel);

        txt_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigatorUtil.openActivity(getContext(),BluePenPassswordActivty.class,myAddress);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupInputPwdLayout.dismiss();
            }
        });


        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(txt_pwd.getText().toString().equals("")){
                    return;
                }
                CommonApi.connentionPen(getContext(), myAddress, txt_pwd.getText().toString(), new OnActionListener() {
                    @Override
                    public void onSuccess(String code, Object data) {
                        if(type==0){
                            savePenaddress(myAddress);
                            MsgUtil.showMsg(getContext(),"连接成功！");
                        }else {
                            // createInputPop uses the myAddress field, not this parameter; the
                            // name clicks set the field to the same address before calling here.
                            createInputPop();
                        }
                        popupInputPwdLayout.dismiss();
                    }
                });
            }
        });



        popupInputPwdLayout = PopupLayout.init(getContext(), popupInputLayoutView);
        popupInputPwdLayout.setUseRadius(true);
        popupInputPwdLayout.setWidth(525,true);
        popupInputPwdLayout.show(PopupLayout.POSITION_CENTER);
    }


    /**
     * Agent listener; every callback is empty except onPenNameSetupResponse.
     */
    private TQLPenSignal mPenSignalCallback = new TQLPenSignal() {

        @Override
        public void onReceiveOfflineStrokes(Dot dot) {

        }

        @Override
        public void onReceiveDot(Dot dot) {

        }

        @Override
        public void onReceivePresssureValue(int x, int y) {

        }

        @Override
        public void onReceivePenTime(long time) {
        }

        @Override
        public void onReceivePenSensitivity(int value) {

        }

        @Override
        public void onReceivePenName(String penName) {
        }

        @Override
        public void onReceivePenMac(String mac) {

        }

        @Override
        public void onReceivePenDotType(int dotType) {

        }

        @Override
        public void onReceivePenMemory(int memory) {

        }

        @Override
        public void onReceivePenMcuVersion(String version) {

        }

        @Override
        public void onReceivePenBattery(int power, boolean isCharging) {

        }

        @Override
        public void onReceivePenHandwritingColor(int color) {

        }

        @Override
        public void onReceivePenBtFirmware(String firmware) {

        }

        @Override
        public void onReceivePenEnableLed(Boolean isEnableLed) {

        }

        @Override
        public void onReceivePenType(String penType) {

        }

        @Override
        public void onReceivePenLedConfig(int config) {

        }

        @Override
        public void onReceivePenBeepModel(boolean beepModel) {

        }

        @Override
        public void onReceivePenAutoOffTime(int time) {

        }

        @Override
        public void onReceivePenAutoPowerOnModel(boolean autoPowerOnModel) {

        }

        @Override
        public void onReceiveOfflineProgress(int percent) {

        }

        @Override
        public void onReceiveElementCode(ElementCode elementCode) {


        }

        @Override
        public void onReceivePenAllStatus(PenStatus penStatus) {
        }

        @Override
        public void onOfflineDataList(int datas) {

        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onConnectFailed() {

        }

        @Override
        public void onException(BLEException e) {

        }

        @Override
        public void onWriteCmdResult(int cmdType) {
        }

        @Override
        public void onStartOfflineDownload(boolean setSuccess) {

        }

        @Override
        public void onStopOfflineDownload(boolean setSuccess) {

        }

        @Override
        public void onFinishedOfflineDownload(boolean status) {

        }

        @Override
        public void onPenLedConfigResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenTimetickSetupResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenSensitivitySetUpResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenChangeLedColorResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenDotTypeResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenBeepSetUpResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenAutoShutdownSetUpResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenAutoPowerOnSetUpResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenFactoryResetSetUpResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenDeleteOfflineDataResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenContinueOfflineDataTransferResponse(boolean isSetSuccess) {

        }

        @Override
        public void onPenPauseOfflineDataTransferResponse(boolean isSetSuccess) {

        }

        // Posts to handlerThree so the toasts run on the main thread. After the success toast,
        // type 0 disconnects, clears the list and rescans so the pen reappears with its new name.
        // Type 1 disconnects and saves the address.
        @Override
        public void onPenNameSetupResponse(boolean isSetSuccess) {
            if (isSetSuccess) {
                handlerThree.post(new Runnable() {
                    @Override
                    public void run() {
                        MsgUtil.showToastSuccess(getContext(), "修改成功",new com.jallevel.core.common.callback.Callback(){

                            @Override
                            public void onCallback(Object data) {
                                if(type==0){
                                    bleManager.disconnect(myAddress);
                                    myDrviceList.clear();
                                    scanLeDevice(true);
                                }else if(type==1){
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

    };

    /**
     * Stores the address under the per-user key, which later getView and connect clicks compare
     * against. With closeType 0 the screen closes and returns the address; for upload or
     * class-note launches it stays open.
     */
    public void savePenaddress(String address) {
        SPUtils.put(getContext(), Session.getUserId() + "_penAddress", address);
        MsgUtil.showToastSuccess(getContext(), "绑定成功");
        if(closeType==0){
            closeActivity(address);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any prompt still open so no popup outlives the activity.
        if (popupInputLayout != null) {
            popupInputLayout.dismiss();
        }
        if (popupInputPwdLayout != null) {
            popupInputPwdLayout.dismiss();
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.bluetooth_selected_device_activity_list_item;
    }

    @Override
    protected String getActivityStringTitle() {
        return "连接蓝牙";
    }

    /**
     * Declared after mPenSignalCallback but read only inside its callbacks at run time, so field
     * order does not matter; bound to the main looper for UI work.
     */
    private Handler handlerThree=new Handler(Looper.getMainLooper());
}
