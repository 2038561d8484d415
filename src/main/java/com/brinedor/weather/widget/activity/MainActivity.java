/*
 * Shows the widget home screen: a two-column list of widget items loaded from WeatherRepository,
 * and a hint area. The hint area either confirms that the main weather app is installed or offers
 * a button that opens its store page. Whether the main app is installed is read once in onCreate
 * and shapes both the adapter and the grid. A receiver registered in onCreate switches only the
 * hint area when install or removal broadcasts arrive, and onDestroy releases both the list load
 * and the receiver.
 */
package com.brinedor.weather.widget.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.com.brinedor.rxkit.SchedulerTransformers;
import com.brinedor.weather.widget.AirshipActions;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.timeformat.AnalyticsLogger;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;
import com.brinedor.weather.widget.views.WidgetAdapter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends Activity {
    /**
     * Read once in onCreate. The receiver updates the hint views but never this field, so the
     * adapter and the span lookup keep the value seen at creation.
     */
    private boolean mainAppInstalled;

    Button actionButton;
    TextView downloadHint;
    TextView successHint;

    private BroadcastReceiver installReceiver;

    private WidgetAdapter widgetAdapter;
    /**
     * Holds the list-loading subscription so onDestroy can cancel it. Once unsubscribed, a
     * CompositeSubscription unsubscribes anything added afterwards at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsLogger.logEvent("进入widget主app");
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or Android throws when the content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        mainAppInstalled = AppInstallUtil.isMainAppInstalled(getApplication());
        ((NestedScrollView) findViewById(R.id.scrollview)).smoothScrollTo(0, 0);
        downloadHint = (TextView) findViewById(R.id.tv_down);
        successHint = (TextView) findViewById(R.id.tv_sucess);
        // The adapter is built before loadWeatherList because the load callback hands its items
        // straight to widgetAdapter.
        widgetAdapter = new WidgetAdapter(this, mainAppInstalled);
        loadWeatherList();

        // The button must be looked up before showActivatedState or showDownloadState, because
        // both change its visibility.
        actionButton = (Button) findViewById(R.id.bt);
        if (mainAppInstalled) {
            showActivatedState();
        } else {
            showDownloadState();
        }
        registerInstallReceiver();
        TextView addWidget = (TextView) findViewById(R.id.tv_add);

        addWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWidgetDemo(v);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In the two-column grid, the first item spans both columns only when the main app
                // is missing, and every other position takes one column. For example, position 0
                // returns 2 when the app is not installed and 1 when it is.
                return !mainAppInstalled && position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(widgetAdapter);
    }


    private void openWidgetDemo(View view) {
        startActivity(new Intent(this, WidgetActivity.class));
        overridePendingTransition(R.anim.anim, R.anim.hold);
    }

    /**
     * 设置主app已经安装
     */
    public void showActivatedState() {
        successHint.setVisibility(View.VISIBLE);
        downloadHint.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        // The hint is an HTML string resource, so Html.fromHtml turns its markup into styled text.
        successHint.setText(Html.fromHtml(getString(R.string.tip_actived_widget)));

    }

    /**
     * 设置主app未安装
     */
    public void showDownloadState() {
        successHint.setVisibility(View.GONE);
        downloadHint.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        // Each call replaces any earlier listener, so repeated removal broadcasts do not stack
        // click handlers.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDownloadClick(view);
            }
        });
    }

    /**
     * 下载主app按钮监听
     */
    private void onDownloadClick(View view) {
        try {
            AnalyticsLogger.logEvent("点击下载按钮下载天气app");
            AnalyticsLogger.logEvent("跳到googleplay");
            // The market URI is opened with ACTION_VIEW. If no installed app handles it,
            // startActivity throws and the empty catch makes the click do nothing.
            Uri marketUri = Uri.parse("market://details?id=com.brinedor.temperature.weather&referrer=utm_source%3DPlugin_airship");
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(storeIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * 安装和删除的监听
     */
    private void registerInstallReceiver() {
        // Prevents a second registration. onDestroy resets the field to null after unregistering.
        if (installReceiver != null) {
            return;
        }
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AirshipActions.ACTION_INSTALLED_MAINAPP);
        intentFilter.addAction(AirshipActions.ACTION_REMOVE_MAINAPP);
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                final String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                // Other actions fall through unhandled. The filter only admits the install and
                // removal actions, and null or empty actions were rejected above.
                switch (action) {
                    case AirshipActions.ACTION_INSTALLED_MAINAPP:
                        showActivatedState();
                        break;
                    case AirshipActions.ACTION_REMOVE_MAINAPP:
                        showDownloadState();
                        break;
                }
            }
        };
        registerReceiver(installReceiver, intentFilter);
    }

    /**
     * 加载列表数据
     */
    public void loadWeatherList() {
        // The repository stream is composed with SchedulerTransformers.ioToMain before
        // subscribing, and the subscription is kept so onDestroy can cancel a load still in
        // flight.
        addSubscription(WeatherRepository.getInstance(this).loadWidgets()
                .compose(SchedulerTransformers.ioToMain())
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List widgetItems) {
                        setWidgetListData(widgetItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleLoadError(throwable);
                    }
                }));
    }

    /**
     * 将获取的数据设置到列表
     */
    private void setWidgetListData(List widgetItems) {
        widgetAdapter.setListData(widgetItems);
    }

    private static void handleLoadError(Throwable error) {
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.hold, R.anim.anim);
        // Cancels any pending list load so its callback cannot reach the adapter after the
        // activity is destroyed.
        subscriptions.unsubscribe();
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }
}
