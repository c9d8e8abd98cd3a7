/*
 * Keeps the found devices and their labels in two lists filled in the same order, so a tapped
 * row's position is also the device's index. setData adds each new device to both lists, and a tap
 * hands the matching device to the listener.
 */
package com.velmenix.device.util;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth devices found so far; a tap picks one.
 */
public class ListDialog extends Dialog {
    /**
     * Runs parallel to the adapter's strings; the two stay in step because both are only appended
     * to, in setData.
     */
    private List<BluetoothDevice> mDevices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private OnClicklistAlertListener mListener;

    public ListDialog(Context context) {
        super(context);
        setTitle("选择设备");
        ListView listView = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (mListener != null) mListener.listAlertListItemClick(mDevices.get(position));
            }
        });
        setContentView(listView);
    }

    /** Adds a found device, once. */
    public void setData(BluetoothDevice device) {
        // Nulls are ignored, and devices already in the list (by equals) are skipped, so repeated
        // scan results add one row only.
        if (device == null || mDevices.contains(device)) return;
        mDevices.add(device);
        // Devices without a name are listed by their address.
        mAdapter.add(device.getName() == null ? device.getAddress() : device.getName());
    }

    public void setOnClickAlertListener(OnClicklistAlertListener listener) {
        mListener = listener;
    }

    public interface OnClicklistAlertListener {
        void listAlertListItemClick(BluetoothDevice device);
    }
}
