/*
 * Translates each AnalyticsProvider call into a StatService call from the Tencent stat library.
 * configure writes the app key, channel, debug flag and send period into StatConfig, switches on
 * automatic exception and native crash capture, and chooses the instant send strategy. The
 * constructor keeps the application context, which startSession, native crash setup and the
 * context-less submit forms use. The other methods pass along the caller's context. Events without
 * a duration become plain key-value events, while timed events carry their duration in seconds.
 */
package com.ralreren.component.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralreren.component.analytics.AnalyticsConfiguration;
import com.ralreren.component.analytics.AnalyticsProvider;
import com.ralreren.component.analytics.measure.AnalyticsApiStatus;
import com.ralreren.component.analytics.measure.AnalyticsError;
import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.ralreren.component.analytics.measure.UserAccount;
import com.tencent.stat.StatAccount;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

/**
 * Tencent Analytics Provider
 */

public class TencentAnalyticsProvider implements AnalyticsProvider {

    /**
     * The application context, kept so that calls without a caller context still have one to pass.
     */
    private Context appContext;

    public TencentAnalyticsProvider(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void startSession() {
        StatService.startNewSession(appContext);
    }

    @Override
    public void submitUserAccount(Context context, @NonNull UserAccount mUserAccount) {
        // Builds the account from the user ID with the library's type argument 7.
        StatAccount acc = new StatAccount(mUserAccount.getUserID(), 7);
        // The extension field holds the privileges object's toString text, so its format depends
        // on that class.
        acc.setExt(mUserAccount.getPrivileges().toString());
        StatService.reportAccount(context, acc);
    }

    @Override
    public void submitEvent(@NonNull AnalyticsEvent aEvent) {
        // Delegates with the stored application context.
        submitEvent(aEvent, appContext);
    }

    @Override
    public void submitError(@NonNull AnalyticsError aError) {
        submitError(aError, appContext);
    }

    @Override
    public void submitEvent(@NonNull AnalyticsEvent aEvent, @NonNull Context context) {
        // NO_DURATION marks an event without a duration and sends it as a plain key-value event.
        // Any other value is sent as a timed interval in seconds.
        if (aEvent.getDurationInSecond() == AnalyticsEvent.NO_DURATION) {
            StatService.trackCustomKVEvent(context,
                    aEvent.getEventIdentifier(),
                    aEvent.getParameters());
        } else {
            StatService.trackCustomKVTimeIntervalEvent(context,
                    aEvent.getDurationInSecond(),
                    aEvent.getEventIdentifier(),
                    aEvent.getParameters());
        }
    }

    @Override
    public void submitError(@NonNull AnalyticsError aError, @NonNull Context context) {
        // Reads both fields before choosing; the throwable wins, so a message set alongside it is
        // not sent.
        Throwable throwable = aError.getThrowable();
        String errorMsg = aError.getErrorMessage();
        if (throwable != null) {
            StatService.reportException(context, throwable);
        } else if (errorMsg != null) {
            // If both the throwable and the message are null, the error is dropped without any
            // report.
            StatService.reportError(context, errorMsg);
        }
    }

    @Override
    public void onResume(@NonNull Context context) {
        StatService.onResume(context);
    }

    @Override
    public void onPause(@NonNull Context context) {
        StatService.onPause(context);
    }

    @Override
    public void trackBeginPage(Context context, String page) {
        StatService.trackBeginPage(context, page);
    }

    @Override
    public void trackEndPage(Context context, String page) {
        StatService.trackEndPage(context, page);
    }

    @Override
    public void onLowMemory(@NonNull Context context) {
        StatService.onLowMemory(context);
    }

    @Override
    public void eventStarted(@Nullable Context context, @NonNull AnalyticsEvent mEvent) {
        // Sends only the start call, with the event's identifier and parameters. eventStoped sends
        // the matching end call built from the same two getters.
        StatService.trackCustomBeginKVEvent(context,
                mEvent.getEventIdentifier(),
                mEvent.getParameters());
    }

    @Override
    public void eventStoped(@Nullable Context context, @NonNull AnalyticsEvent mEvent) {
        StatService.trackCustomEndKVEvent(context,
                mEvent.getEventIdentifier(),
                mEvent.getParameters()
        );
    }

    @Override
    public void observingApiStatus(@NonNull Context context, @NonNull AnalyticsApiStatus analyticsApiStatus) {
        // The API identifier both names the monitor and is set as its interface name.
        StatAppMonitor monitor = new StatAppMonitor(analyticsApiStatus.getApiIdentifier());

        monitor.setInterfaceName(analyticsApiStatus.getApiIdentifier());
        monitor.setMillisecondsConsume(analyticsApiStatus.getConsumingTimeIntervalInMilliseconds());
        monitor.setSampling(analyticsApiStatus.getSamplingRate());
        monitor.setReqSize(analyticsApiStatus.getRequestSize());
        monitor.setRespSize(analyticsApiStatus.getResponseSize());
        // Enum result types are reduced to the library's integers by convertResultType.
        monitor.setResultType(convertResultType(analyticsApiStatus.getResultType()));
        monitor.setReturnCode(analyticsApiStatus.getReturnCode());
        StatService.reportAppMonitorStat(context, monitor);
    }

    /**
     * Maps both failure types to 1, the warning type to 2, and every other constant to 0. For
     * example, API_FAILED_FROM_SERVER_TYPE gives 1 and API_INVOCATION_WARNING_TYPE gives 2.
     * Switching on a null enum throws a NullPointerException, so the status must always carry a
     * result type.
     */
    private int convertResultType(AnalyticsApiStatus.ApiStatusResultType apiStatusResultType) {
        // The starting 0 is overwritten in every branch, the default included.
        int resultType = 0;
        switch (apiStatusResultType) {
            case API_FAILED_FROM_SERVER_TYPE:
            case API_FAILED_AT_CLIENT_TYPE:
                resultType = 1;
                break;
            case API_INVOCATION_WARNING_TYPE:
                resultType = 2;
                break;
            default:
                resultType = 0;
                break;
        }
        return resultType;
    }

    /**
     * Settings go through static StatConfig calls, not through fields of this instance, so the
     * last configured provider's values are the ones that apply.
     */
    @Override
    public void configure(AnalyticsConfiguration mConfiguration) {
        StatConfig.setAppKey(mConfiguration.getAppKey());
        StatConfig.setInstallChannel(mConfiguration.getPublishChannel());
        StatConfig.setDebugEnable(mConfiguration.isDebugEnabled());
        StatConfig.setAutoExceptionCaught(true);
        // Uses the stored application context rather than a caller context, so it has to run after
        // construction.
        StatConfig.initNativeCrashReport(appContext, null);
        StatConfig.setSendPeriodMinutes(mConfiguration.getSendPeriodMinutes());
        // The instant strategy is fixed here whatever the configuration holds, while the send
        // period still comes from the configuration.
        StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
    }
}
