/*
 * Presenter for the address list screen. setmAddressListView stores the view, the hosting activity
 * and a Context, and resume reloads the list. A successful delete also reloads the list, either at
 * once or after a replacement default address has been set. Every repository call runs on the io
 * scheduler and reports back on the main thread, where each success and error callback hides the
 * view's spinner. A delete can therefore chain up to three requests: delete, optionally set
 * default, then list.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.IAddressListView;
import me.fenrinor.architecture.cleanarchitecture.view.activities.AddressListActivity;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.AddressListEntity;
import me.fenrinor.architecture.domain.StatusEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Describle:LIST ADDRESS
 */
public class AddressPresent implements IPresenter {

    /**
     * All three fields are set together by setmAddressListView, which must be called before resume
     * or any request.
     */
    IAddressListView mAddressListView;
    Context mContext;
    AddressListActivity mActivity;

    public void setmAddressListView(IAddressListView addressListView,AddressListActivity activity,Context context){
        this.mAddressListView=addressListView;
        this.mContext=context;
        this.mActivity=activity;
    }

    @Override
    public void resume() {
        // The delete and set-default callbacks call resume as their refresh path, so any change
        // here changes their behaviour too.
        getAddressList();
    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {

    }

    /**
     * Shows the spinner, loads the address list and hands it to the view. The spinner is hidden
     * in onNext or onError.
     */
    public void getAddressList() {
        mAddressListView.showLoading();
        LesApplication.commonRepository.getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<AddressListEntity>, List<AddressListEntity>>() {
                    @Override
                    public List<AddressListEntity> call(List<AddressListEntity> addressListEntitys) {
                        // map sits after observeOn, so this function runs on the main thread. A
                        // null list passes through as null. Any other list is serialized with
                        // Gson, logged, and parsed back into a new List of AddressListEntity.
                        if(addressListEntitys==null)
                            return null;

                        String jsonStr= GsonUtils.getGsonTool().toJson(addressListEntitys);

                        D.d(jsonStr);

                        if(!TextUtils.isEmpty(jsonStr)){
                            try {
                                // A parse exception is printed and null is emitted instead of an
                                // error, so in that case the view receives null through
                                // setListToWidget rather than reaching onError.
                                return GsonUtils.getGsonTool().fromJson(jsonStr,new TypeToken<List<AddressListEntity>>(){}.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }
                })
                .subscribe(new DefaultObserver<List<AddressListEntity>>() {
                    @Override
                    public void onNext(List<AddressListEntity> value) {
                        mAddressListView.setListToWidget(value);
                        mAddressListView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAddressListView.hideLoading();
                    }
                });
    }

    /**
     * defaultAddressId chooses the follow-up. A positive id is made the new default before the
     * list reloads, while 0 or a negative value reloads at once. For example, delAddress(12, 7)
     * deletes 12, sets 7 as default and then reloads; delAddress(12, 0) deletes 12 and reloads.
     */
    public void delAddress(long addressId,final long defaultAddressId) {
        mAddressListView.showLoading();
        LesApplication.commonRepository.deleteAddress(addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<StatusEntry>() {
                    @Override
                    public void onNext(StatusEntry value) {
                        D.d("delete_result:"+
                                value.getCode()+";msg:"+value.getMsg());

                        // The spinner is hidden before any follow-up request starts, and
                        // setAddressDefault does not show it again.
                        mAddressListView.hideLoading();

                        // Only code 0 counts as success. Any other code shows the server's message
                        // in a toast and leaves the list as it is.
                        if(value.getCode()==0) {
                            Toast.makeText(mContext, "删除地址成功！", Toast.LENGTH_SHORT).show();
                            mActivity.setBtDelStatus(false);

                            if(defaultAddressId>0)
                                setAddressDefault(defaultAddressId);
                            else
                                resume();

                        }else{
                            Toast.makeText(mContext, value.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAddressListView.hideLoading();
                    }
                });
    }

    /**
     * Sets the replacement default after a delete and reloads the list only if that succeeds; the
     * spinner is hidden either way.
     */
    private void setAddressDefault(long AddressId){
        LesApplication.commonRepository.setDefaultAddress(AddressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<StatusEntry>() {
                    @Override
                    public void onNext(StatusEntry value) {
                        D.d("setAddressDefault_result:"+
                                value.getCode()+";msg:"+value.getMsg());

                        // The reload happens only when CheckUtil finds both the response and its
                        // code non-empty and the code equals 0; otherwise the list stays as shown.
                        if(!CheckUtil.isEmpty(value)
                                &&!CheckUtil.isEmpty(value.getCode())
                                &&value.getCode()==0){
                            resume();
                        }

                        mAddressListView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAddressListView.hideLoading();
                    }
                });
    }
}
