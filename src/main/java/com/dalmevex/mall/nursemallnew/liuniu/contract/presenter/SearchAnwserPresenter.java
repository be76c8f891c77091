/*
 * Runs a paged search of commercial listings filtered by profession and other criteria, passing
 * the resulting items or a network error to an attached view. getCommercialByProfession copies
 * only the filters that are set from a SearchAnwserRequest into form params, always adds the page
 * number p, and posts them through OkGo. On success the item list goes to getDataSuccess, and on
 * error the view's onNetError is called. mView is set by attachView and cleared by detachView, and
 * both callbacks null-check it.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.liuniu.contract.SearchAnwserContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.SearchAnwserRequest;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;
import com.dalmevex.mall.nursemallnew.model.SearchAnswerItem;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

public class SearchAnwserPresenter implements SearchAnwserContract.Presenter {
    private SearchAnwserContract.View mView;
    private Context mContext;

    public SearchAnwserPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void attachView(@NonNull SearchAnwserContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void getCommercialByProfession(SearchAnwserRequest anwserRequest, int p, boolean isFirst) {

        HttpParams httpParams = new HttpParams();

        if(anwserRequest.getProfession_id()!=0){
            httpParams.put("profession_id", anwserRequest.getProfession_id());
        }

        if(anwserRequest.getPrice_type()!=0){
            httpParams.put("price_type", anwserRequest.getPrice_type());
        }
        // These four flags are sent only when they equal 1; any other value is dropped. For
        // example, profession_id 5, sex 2, keywords "nurse" and p 1 send profession_id=5,
        // keywords=nurse and p=1, with sex left out.
        if( anwserRequest.getCommercial_grade() == 1){
            httpParams.put("commercial_grade", anwserRequest.getCommercial_grade());
        }
        if(anwserRequest.getExperience() == 1){
            httpParams.put("experience", anwserRequest.getExperience());
        }
        if(anwserRequest.getAge() == 1){
            httpParams.put("age", anwserRequest.getAge());
        }
        if(anwserRequest.getSex() == 1){
            httpParams.put("sex", anwserRequest.getSex());
        }
        // The string fields are sent only when StringUtils.isNoEmpty returns true. Longitude and
        // latitude are checked separately, so one can be sent without the other.
        if(StringUtils.isNoEmpty(anwserRequest.getFeature())){
            httpParams.put("feature", anwserRequest.getFeature());
        }
        if(anwserRequest.getDistance() != 0){
            httpParams.put("distance", anwserRequest.getDistance());
        }

        if(StringUtils.isNoEmpty(anwserRequest.getKeywords())){
            httpParams.put("keywords", anwserRequest.getKeywords());
        }


        if(StringUtils.isNoEmpty(anwserRequest.getLongitude())){
            httpParams.put("longitude", anwserRequest.getLongitude());
        }

        if(StringUtils.isNoEmpty(anwserRequest.getLatitude())){
            httpParams.put("latitude", anwserRequest.getLatitude());
        }

        // The page number is always sent, whatever filters are set.
        httpParams.put("p",p);

        OkGo.<LazyResponse<List<SearchAnswerItem>>>post("https://api.homecare.example/Employer/Search/getCommercialByProfession")
                .tag(mContext)
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<SearchAnswerItem>>>(mContext,false) {

                    @Override
                    public void onSuccess(Response<LazyResponse<List<SearchAnswerItem>>> response) {
                        super.onSuccess(response);
                        if(mView!=null) mView.getDataSuccess(response.body().getData());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<SearchAnswerItem>>> response) {
                        // This override does not call super.onError. The view's onNetError is the
                        // only handling an error gets here.
                        if(mView!=null) mView.onNetError();
                    }
                });

    }

}
