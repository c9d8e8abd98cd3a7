/*
 * Creates an order on the server and passes the outcome to the payment view. createOrder builds a
 * Retrofit client with a FastJson converter and sends the given parameters through
 * PayInterface.getCall without blocking. The callback then either starts payment with the returned
 * order id or shows a message, so the view is the only channel for results.
 */
package com.velmenix.health.model;

import com.velmenix.health.protocol.model.OrderSaveBean;
import com.velmenix.health.retrofit.Interface.PayInterface;
import com.velmenix.health.view.IPayView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class PayModel implements IPayModel {
    /**
     * Holds the last parsed response. Each callback overwrites it, so when calls overlap it
     * reflects whichever call answered last.
     */
    private OrderSaveBean saveBean;
    @Override
    public void createOrder(final int type, HashMap<String,String> params, final IPayView iPayView) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.hospital.example:8686/doctor/api/order/")
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        PayInterface getService = retrofit.create(PayInterface.class);
        Call<OrderSaveBean> orderCall = getService.getCall(params);
        orderCall.enqueue(new Callback<OrderSaveBean>() {
            @Override
            public void onResponse(Call<OrderSaveBean> call, Response<OrderSaveBean> response) {
                // Retrofit gives a null body for a non-2xx HTTP status, so that case shows the
                // same retry text as a network failure.
                saveBean = response.body();
                if(saveBean == null){
                    iPayView.showText("订单创建失败,请重试");
                }else if(saveBean.status.equals("200") || saveBean.status.equals("1")){
                    // Both "200" and "1" count as success. The type argument is passed through
                    // unchanged, so createOrder(2, ...) ends in startPay(2, orderId).
                    iPayView.startPay(type,saveBean.data.orderId);
                }else if(saveBean.status.equals("100")){
                    // Any other status shows the server's own message text.
                    iPayView.showText(saveBean.msg);
                }else{
                    iPayView.showText(saveBean.msg);
                }
            }

            @Override
            public void onFailure(Call<OrderSaveBean> call, Throwable t) {
                // Reached on network errors and on failures to convert the response.
                iPayView.showText("订单创建失败,请重试");
            }
        });
    }
}
