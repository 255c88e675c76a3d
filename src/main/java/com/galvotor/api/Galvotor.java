/*
 * Builds the Retrofit RestAdapter that every API service goes through, from a Configuration. The
 * endpoint, log level and certificate setting are read once, at construction. The interceptor
 * reads the user agent and token again on each request and adds them as headers. The OkClient
 * wrapper gives body-less POST and PUT calls an empty body, and the error handler turns every
 * failure into a GalvotorError. One shared Gson parses and writes bodies, with underscore field
 * names. Each getter asks the adapter for a proxy of one service interface.
 */
package com.galvotor.api;

import com.galvotor.api.config.Configuration;
import com.galvotor.api.services.AccountTagService;
import com.galvotor.api.services.AchievementService;
import com.galvotor.api.services.ActionsService;
import com.galvotor.api.services.BannerService;
import com.galvotor.api.services.CheckInService;
import com.galvotor.api.services.CommentService;
import com.galvotor.api.services.ConferenceService;
import com.galvotor.api.services.EventService;
import com.galvotor.api.services.ExhibitorService;
import com.galvotor.api.services.FeatureService;
import com.galvotor.api.services.FeedService;
import com.galvotor.api.services.GreenService;
import com.galvotor.api.services.ItemIconService;
import com.galvotor.api.services.LeaderboardService;
import com.galvotor.api.services.LoginService;
import com.galvotor.api.services.MapService;
import com.galvotor.api.services.MeetingService;
import com.galvotor.api.services.MenuService;
import com.galvotor.api.services.MessageService;
import com.galvotor.api.services.NativeAppService;
import com.galvotor.api.services.NoteService;
import com.galvotor.api.services.NotificationService;
import com.galvotor.api.services.PosterService;
import com.galvotor.api.services.RpxAuthService;
import com.galvotor.api.services.SnsEndpointService;
import com.galvotor.api.services.SponsorshipService;
import com.galvotor.api.services.SurveyService;
import com.galvotor.api.services.TranslationService;
import com.galvotor.api.services.UiSectionService;
import com.galvotor.api.services.UserService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.converter.GsonConverter;

/**
 * The REST client of the conference platform's API: one Retrofit service a kind of object, on the
 * configuration's endpoint, sending its user agent and, where it has one, its session token.
 * Failed calls throw {@link GalvotorError}.
 */
public class Galvotor {
    /**
     * The header that carries the session token on each request that has one.
     */
    public static final String TOKEN_HEADER = "X-Galvotor-Auth-Token";

    /**
     * Static, so every Galvotor instance and getStaticGsonInstance share one converter. The naming
     * strategy makes a field such as postalCode read from and write as postal_code.
     */
    private static final Gson sGson = new GsonBuilder()
            .setFieldNamingStrategy(new LocaleAgnosticFieldNamingStrategy())
            .create();

    /**
     * Built once in the constructor; every service getter creates its proxy from it.
     */
    private final RestAdapter mRestAdapter;

    /**
     * Private: instances come only from getInstance, which builds a new adapter and a new
     * OkHttpClient on each call.
     */
    private Galvotor(final Configuration config) {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(config.getEndpoint())
                .setClient(new OkClient(getOkHttpClient(config.shouldTrustAllCerts())) {
                    /**
                     * Calls that post nothing (follow, accept, archive, ...) go with an empty
                     * body, since OkHttp sends no POST or PUT without one.
                     */
                    @Override
                    public Response execute(Request request) throws IOException {
                        // Only POST and PUT calls without a body are rewritten; GET, DELETE and
                        // calls that have a body pass through unchanged.
                        if (request.getBody() == null && ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()))) {
                            // The new Request keeps the method, URL and headers and adds a
                            // zero-byte form-encoded body.
                            request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                                    new TypedByteArray("application/x-www-form-urlencoded", new byte[0]));
                        }
                        return super.execute(request);
                    }
                })
                .setConverter(new GsonConverter(sGson))
                .setLogLevel(config.getLogLevel())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // config is captured rather than copied, so each request reads the current
                        // user agent and token. A token set later on a SimpleConfiguration is sent
                        // by the same client, and a null value adds no header.
                        if (config.getUserAgent() != null) {
                            request.addHeader("User-Agent", config.getUserAgent());
                        }
                        // Requests made with a null token go without this header, as anonymous
                        // calls.
                        if (config.getToken() != null) {
                            request.addHeader(TOKEN_HEADER, config.getToken());
                        }
                    }
                })
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        // Callers see a GalvotorError in place of the RetrofitError, whether the
                        // cause was a network failure or an HTTP status, and can read the status
                        // and body from it.
                        return new GalvotorError(cause);
                    }
                })
                .build();
    }

    /**
     * Nothing is cached: each call builds a new RestAdapter and HTTP client, so code that wants
     * one shared client must keep the returned instance.
     */
    public static Galvotor getInstance(Configuration config) {
        return new Galvotor(config);
    }

    /**
     * The same object that getStaticGsonInstance returns; use it to read or write JSON with the
     * API's field names.
     */
    public Gson getGsonInstance() {
        return sGson;
    }

    public static Gson getStaticGsonInstance() {
        return sGson;
    }

    /**
     * With trustAllCerts, any certificate and host name is accepted (for test servers).
     */
    public static OkHttpClient getOkHttpClient(boolean trustAllCerts) {
        OkHttpClient client = new OkHttpClient();
        if (trustAllCerts) {
            X509TrustManager trustAll = new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) { }

                public void checkServerTrusted(X509Certificate[] chain, String authType) { }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[] { trustAll }, new SecureRandom());
                client.setSslSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            client.setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
        // When trustAllCerts is false, this is a plain OkHttpClient with its default settings.
        return client;
    }

    /**
     * Each getter returns a new proxy from the shared adapter. All of them share its endpoint,
     * client, headers, converter and error handling, so a caller may keep a proxy rather than ask
     * again.
     */
    public AccountTagService getAccountTagService() {
        return mRestAdapter.create(AccountTagService.class);
    }

    public AchievementService getAchievementService() {
        return mRestAdapter.create(AchievementService.class);
    }

    public ActionsService getActionsService() {
        return mRestAdapter.create(ActionsService.class);
    }

    public BannerService getBannerService() {
        return mRestAdapter.create(BannerService.class);
    }

    public CheckInService getCheckInService() {
        return mRestAdapter.create(CheckInService.class);
    }

    public CommentService getCommentService() {
        return mRestAdapter.create(CommentService.class);
    }

    public ConferenceService getConferenceService() {
        return mRestAdapter.create(ConferenceService.class);
    }

    public EventService getEventService() {
        return mRestAdapter.create(EventService.class);
    }

    public ExhibitorService getExhibitorService() {
        return mRestAdapter.create(ExhibitorService.class);
    }

    public FeatureService getFeatureService() {
        return mRestAdapter.create(FeatureService.class);
    }

    public FeedService getFeedService() {
        return mRestAdapter.create(FeedService.class);
    }

    public GreenService getGreenService() {
        return mRestAdapter.create(GreenService.class);
    }

    public ItemIconService getItemIconService() {
        return mRestAdapter.create(ItemIconService.class);
    }

    public LeaderboardService getLeaderboardService() {
        return mRestAdapter.create(LeaderboardService.class);
    }

    public LoginService getLoginService() {
        return mRestAdapter.create(LoginService.class);
    }

    public MapService getMapService() {
        return mRestAdapter.create(MapService.class);
    }

    public MeetingService getMeetingService() {
        return mRestAdapter.create(MeetingService.class);
    }

    public MenuService getMenuService() {
        return mRestAdapter.create(MenuService.class);
    }

    public MessageService getMessageService() {
        return mRestAdapter.create(MessageService.class);
    }

    public NativeAppService getNativeAppService() {
        return mRestAdapter.create(NativeAppService.class);
    }

    public NoteService getNoteService() {
        return mRestAdapter.create(NoteService.class);
    }

    public NotificationService getNotificationService() {
        return mRestAdapter.create(NotificationService.class);
    }

    public PosterService getPosterService() {
        return mRestAdapter.create(PosterService.class);
    }

    public RpxAuthService getRpxAuthService() {
        return mRestAdapter.create(RpxAuthService.class);
    }

    public SnsEndpointService getSnsEndpointService() {
        return mRestAdapter.create(SnsEndpointService.class);
    }

    public SponsorshipService getSponsorshipService() {
        return mRestAdapter.create(SponsorshipService.class);
    }

    public SurveyService getSurveyService() {
        return mRestAdapter.create(SurveyService.class);
    }

    public TranslationService getTranslationService() {
        return mRestAdapter.create(TranslationService.class);
    }

    public UiSectionService getUiSectionService() {
        return mRestAdapter.create(UiSectionService.class);
    }

    public UserService getUserService() {
        return mRestAdapter.create(UserService.class);
    }
}
