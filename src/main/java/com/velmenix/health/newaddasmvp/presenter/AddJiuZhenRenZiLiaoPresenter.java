/*
 * Adds a new patient through the model and, when the model's callback returns the new record's id,
 * shows a success toast, opens JiuZhenRenZiLiaoActivity_1 for that id marked as "QiTaren", and
 * finishes the current screen. bindingView must run before getAddResult. Every use of the view
 * goes through getViewOrThrow, which throws once unBindingView has cleared it. The bound view is
 * cast to FragmentActivity, so it must be one.
 */
package com.velmenix.health.newaddasmvp.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.velmenix.health.newaddasmvp.contract.AddJiuZhenRenZiLiaoContract;
import com.velmenix.health.newaddasmvp.model.AddJiuZhenRenZiLiaoModel;
import com.velmenix.health.newaddasmvp.view.activity.JiuZhenRenZiLiaoActivity_1;
import com.velmenix.health.protocol.data.ApiParams;

public class AddJiuZhenRenZiLiaoPresenter implements AddJiuZhenRenZiLiaoContract.Presenter {
    private AddJiuZhenRenZiLiaoContract.Model model;
    private AddJiuZhenRenZiLiaoContract.View view;

    public AddJiuZhenRenZiLiaoPresenter() {
        this.model = new AddJiuZhenRenZiLiaoModel();
    }

    @Override
    public void bindingView(AddJiuZhenRenZiLiaoContract.View view) {
        this.view = view;
    }

    @Override
    public void getAddResult(ApiParams params) {
        // The view is passed to the model as its activity, and the callback's info is cast to
        // String and used as the "id" extra.
        model.addJiuZhenRen (new AddJiuZhenRenZiLiaoContract.Model.CallBack() {
                                @Override
                                public void callBack(Object info) {

                                    // The view is fetched again inside the callback, so if it was
                                    // unbound before the response arrives, this throws
                                    // IllegalStateException instead of acting on a closed screen.
                                    Toast.makeText((FragmentActivity) getViewOrThrow(), "恭喜添加成功\n继续完善资料", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent((FragmentActivity) getViewOrThrow(), JiuZhenRenZiLiaoActivity_1.class);
                                    intent.putExtra("id", (String)info);
                                    intent.putExtra("benRen_or_QiTaren", "QiTaren");
                                    ((FragmentActivity) getViewOrThrow()).startActivity(intent);
                                    ((FragmentActivity) getViewOrThrow()).finish();
                                }
                            }
                , params,(FragmentActivity) getViewOrThrow());
    }

    private AddJiuZhenRenZiLiaoContract.View getViewOrThrow() {
        if (view == null) {
            throw (new IllegalStateException("view not attached"));
        } else {
            return view;
        }
    }

    public void unBindingView() {
        view = null;
    }
}
