/*
 * Holds lazily built, process-wide Retrofit clients and the reply handling that the response
 * wrappers share. getRetrofit builds the main client once and getApiService derives the service
 * from it, while the interaction client fields are filled in by the interaction sender.
 * handleErrorResponse and processSessionResponse return true only when the reply named a session
 * action that ActionProcessor handled, which tells a wrapper to skip its own callback.
 * processSessionResponse also stores the session and device ids it receives.
 */
package app.elratec;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cyrolor.morelyticssdk.model.MLPost;
import com.cyrolor.morelyticssdk.model.ElratecError;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import app.elratec.event.SessionEventBase;

import java.lang.annotation.Annotation;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ElratecApi {
    /**
     * Read once when the class initialises, so later changes in AnalyticsTracker are not seen
     * here.
     */
    public static final String apiKey = AnalyticsTracker.getApiKey();
    public static ElratecService apiService = null;
    public static Retrofit retrofit = null;

    public static InteractionApi interactionApi = null;
    public static Retrofit interactionRetrofit = null;

    public static Retrofit getRetrofit() {
        // Built only on first use; the log level and base URL are read at that moment, so changing
        // them later has no effect on the cached client.
        if (null == retrofit) {
            OkHttpClient okHttpClient;
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

            // Only the first log level logs request and response bodies
            if (AnalyticsTracker.logLevel.ordinal() != 0) {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            } else {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            }

            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(VersionHeaderInterceptor.INSTANCE)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(AnalyticsTracker.baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    public static ElratecService getApiService() {
        if (null == apiService) {
            apiService = getRetrofit().create(ElratecService.class);
        }

        return apiService;
    }

    public static boolean handleErrorResponse(Response response) {
        Converter<ResponseBody,ElratecError> errorConverter =
                getRetrofit().responseBodyConverter(ElratecError.class, new Annotation[0]);

        ElratecError errorResponse;

        try {
            // The error body is parsed with the same Gson converter as successful bodies; a parse
            // failure or an exception from action processing lands in the catch and yields false.
            errorResponse = errorConverter.convert(response.errorBody());

            return null != errorResponse && !TextUtils.isEmpty(errorResponse.getSessionAction()) &&
                    ActionProcessor.processAction(errorResponse.getSessionAction());
        }
        catch (Exception ignored) {

        }

        return false;
    }

    public static boolean processSessionResponse(SessionResponse body) {
        if (null != body &&
            !TextUtils.isEmpty(body.getSessionId())) {
            // A blank or missing session id leaves the stored SESSION_ID unchanged.
            LocalStorage.setStringPreference(
                    "SESSION_ID", body.getSessionId());
        }

        if (null != body && !TextUtils.isEmpty(body.getDeviceId())) {
            String currentDeviceId = PreferenceManager.getDefaultSharedPreferences(AnalyticsTracker.getApplication())
                    .getString("NN_DEVICE_ID", "");

            // Compared with the copy in default preferences: an unchanged id writes nothing and
            // posts no event, so SessionEventBase subscribers only hear about a new device id.
            if (!currentDeviceId.equals(body.getDeviceId())) {
                LocalStorage.setStringPreference(
                        "DEVICE_ID", body.getDeviceId());

                LocalStorage.setDefaultStringPreference(
                        "NN_DEVICE_ID", body.getDeviceId());

                EventBus.getDefault().post(new SessionEventBase());
            }
        }

        return null != body && !TextUtils.isEmpty(body.getSessionAction()) &&
                ActionProcessor.processAction(body.getSessionAction());
    }

    public static void attachSessionInfo(MLPost mldata) {
        // The sequence number comes from getAndIncrementSequenceNumber, so each post this is
        // applied to gets its own number from the current session.
        mldata.setSequenceNumber(SessionManager.getSession().getAndIncrementSequenceNumber());
        mldata.setSessionLength(SessionManager.getSession().getSessionLength());
    }
}
