/*
 * Background service that, when created, asks LogoPresenter for the logo with the argument "2".
 * Once the presenter hands back a URL through showLogo, it opens LogoActivity with that URL as the
 * "url" extra. Empty and network-error results are ignored, so no splash appears then.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.logo_about;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dalmevex.mall.nursemallnew.liuniu.contract.LogoContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.LogoPresenter;

public class LogoPicService extends Service implements LogoContract.View {

    LogoContract.Presenter presenter;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new LogoPresenter(this);
        presenter.attachView(this);
        presenter.getLogo("2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onNetError() {
    }

    @Override
    public void showLogo(String url) {
        Intent intent = new Intent(LogoPicService.this, LogoActivity.class);
        // Required because the activity is started from a service, not from an activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
