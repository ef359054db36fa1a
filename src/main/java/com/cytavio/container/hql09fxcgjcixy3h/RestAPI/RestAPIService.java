/*
 * Declares the event server's HTTP calls for Retrofit: each annotation gives the verb and path,
 * Path values fill the braces, Query values go in the URL, and Field values form a url-encoded
 * body, which Retrofit allows only on FormUrlEncoded methods. Most calls carry the token and
 * locale headers, but getAppVersion and getEvent send only the locale. Typed results are parsed
 * into this package's Gson models, while ResponseBody results leave the raw JSON for the caller to
 * read and close.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.AppVersionModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.BoardItemResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.CouponResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.EventDetailModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.InfolistItemResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.Jelly.JellyResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ProfileResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.QRResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizItemResultResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVQuizSResultResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV.VOVVoteResponseModel;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The event server's REST calls. Every call sends the caller's token and locale as headers.
 */
public interface RestAPIService {
    /**
     * Header names every call shares; changing one renames that header on all methods at once.
     */
    String TOKEN = "token";
    String LOCALE = "locale";

    /**
     * Retrofit skips a null Query value, so a null jellyType sends GET jelly with no type
     * parameter.
     */
    @GET("jelly")
    Call<JellyResponseModel> loadJellyData(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Query("type") String jellyType);

    @FormUrlEncoded
    @POST("jelly/{jellyId}")
    Call<ResponseBody> postJellyData(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("jellyId") String jellyId, @Field("point") int point);

    @GET("profile")
    Call<ProfileResponseModel> getProfile(@Header(TOKEN) String token, @Header(LOCALE) String locale);

    /**
     * Retrofit turns a Field value into a string with toString(), so the profile object travels as
     * its JSON text inside the form field profile, not as a JSON request body.
     */
    @FormUrlEncoded
    @PUT("profile")
    Call<ResponseBody> editProfile(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Field("profile") JSONObject profile);

    @GET("bulletin/{id}")
    Call<BoardItemResponseModel> getBulletin(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String bulletinId);

    /**
     * A POST with no body; the bulletin id in the path is all the server gets.
     */
    @POST("bulletin/{id}/like")
    Call<ResponseBody> postBoardItemLike(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String bulletinId);

    @FormUrlEncoded
    @POST("bulletin/{id}/comment")
    Call<ResponseBody> postCommentBulletin(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String bulletinId, @Field("comment") String comment);

    /**
     * Removes the whole post; deleteBulletinComment below removes one comment.
     */
    @DELETE("bulletin/{id}")
    Call<ResponseBody> deleteBulletin(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String bulletinId);

    /**
     * The locale parameter comes after the path here and in deleteBulletinComment; only the
     * annotations decide where each value goes, so callers must match this order.
     */
    @POST("block/{accountId}")
    Call<ResponseBody> blockUser(@Header(TOKEN) String token, @Path("accountId") String accountId, @Header(LOCALE) String locale);

    @DELETE("bulletin/{id}/comment/{commentId}")
    Call<ResponseBody> deleteBulletinComment(@Header(TOKEN) String token, @Path("id") String bulletinId, @Path("commentId") String commentId, @Header(LOCALE) String locale);

    /**
     * The reason goes as a number in the form field reason, for both comment and post reports.
     */
    @FormUrlEncoded
    @POST("bulletin/{id}/comment/{commentId}/report")
    Call<ResponseBody> reportCommentBulletin(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String bulletinId, @Path("commentId") String commentId, @Field("reason") int reason);

    @FormUrlEncoded
    @POST("bulletin/{id}/report")
    Call<ResponseBody> reportBoardItem(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String bulletinId, @Field("reason") int reason);

    /**
     * Answers the raw body rather than a model, so the caller must parse it; the same holds for
     * getGalleryItem.
     */
    @GET("schedule/{id}")
    Call<ResponseBody> getScheduleItem(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String scheduleId);

    @POST("schedule/{id}/bookmark")
    Call<ResponseBody> postScheduleBookmark(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String scheduleId);

    @GET("gallery/{id}")
    Call<ResponseBody> getGalleryItem(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String postId);

    /**
     * Same shape as postBoardItemLike, but under gallery.
     */
    @POST("gallery/{id}/like")
    Call<ResponseBody> likeGalleryItem(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String postId);

    @FormUrlEncoded
    @POST("gallery/{id}/comment")
    Call<ResponseBody> postCommentGalleryItem(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String postId, @Field("comment") String comment);

    /**
     * Unlike deleteBulletinComment, the locale here is the second parameter.
     */
    @DELETE("gallery/{id}/comment/{commentId}")
    Call<ResponseBody> deleteGalleryComment(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String postId, @Path("commentId") String commentId);

    @FormUrlEncoded
    @POST("gallery/{id}/comment/{commentId}/report")
    Call<ResponseBody> reportCommentGallery(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String postId, @Path("commentId") String commentId, @Field("reason") int reason);

    /**
     * Parsed into InfolistItemResponseModel; doRate and postBookmarkInfoItem use the same info id.
     */
    @GET("info/{id}")
    Call<InfolistItemResponseModel> getInfoItem(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String infoItemId);

    /**
     * The score goes as an int form field; nothing here checks its range.
     */
    @FormUrlEncoded
    @POST("info/{id}/rate")
    Call<ResponseBody> doRate(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String infoItemId, @Field("score") int score);

    @POST("info/{id}/bookmark")
    Call<ResponseBody> postBookmarkInfoItem(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String infoItemId);

    /**
     * Parsed into VOVVoteResponseModel; postVoteChoice sends one choice id for the same vote id.
     */
    @GET("vote/{id}")
    Call<VOVVoteResponseModel> getVOVVote(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String voteId);

    @FormUrlEncoded
    @POST("vote/{id}/choice")
    Call<ResponseBody> postVoteChoice(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String voteId, @Field("choiceId") String choiceId);

    /**
     * Parsed into VOVQuizResponseModel; sendQuizChoice answers it with one choice id.
     */
    @GET("quiz/{id}")
    Call<VOVQuizResponseModel> getVOVQuiz(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String quizId);

    @FormUrlEncoded
    @POST("quiz/{id}/choice")
    Call<ResponseBody> sendQuizChoice(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String quizId, @Field("choiceId") String choiceId);

    /**
     * Returns one question's outcome, while getQuizSessionResult takes a session id and returns
     * the whole session's rankings in VOVQuizSResultResponseModel.
     */
    @GET("quiz/{id}/result")
    Call<VOVQuizItemResultResponseModel> getQuizResult(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String quizId);

    @GET("quizSession/{id}/result")
    Call<VOVQuizSResultResponseModel> getQuizSessionResult(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String sessionId);

    /**
     * A POST although named get: the code goes as the form field code, and the answer, with
     * imageUrl and webUrl, is parsed into QRResponseModel.
     */
    @FormUrlEncoded
    @POST("qr")
    Call<QRResponseModel> getQRResponse(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Field("code") String code);

    /**
     * Needs no token; only the locale header is sent, as in getEvent.
     */
    @GET("app")
    Call<AppVersionModel> getAppVersion(@Header(LOCALE) String locale);

    @GET("event/{id}")
    Call<EventDetailModel> getEvent(@Header(LOCALE) String locale, @Path("id") String eventId);

    /**
     * Answers {"token": the user's event token}.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@Header(TOKEN) String eventToken, @Header(LOCALE) String locale, @Field("email") String email, @Field("password") String password);

    /**
     * Answers {"result": [{"title", "body", "createDt"}]}, newest first.
     */
    @GET("notification")
    Call<ResponseBody> getNotifications(@Header(TOKEN) String token, @Header(LOCALE) String locale);

    /**
     * Parsed into CouponResponseModel, while buyCoupon answers only a raw body.
     */
    @GET("coupon")
    Call<CouponResponseModel> getCoupons(@Header(TOKEN) String token, @Header(LOCALE) String locale);

    /**
     * A POST with no body; the coupon id in the path picks the coupon.
     */
    @POST("coupon/{id}/buy")
    Call<ResponseBody> buyCoupon(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("id") String couponId);

    /**
     * Answers {"result": {"point": the user's balance}}.
     */
    @GET("point")
    Call<ResponseBody> getPoint(@Header(TOKEN) String token, @Header(LOCALE) String locale);

    /**
     * The users who liked a post of the given kind ("board" or "gallery"): {"result": [{"name"}]}.
     */
    @GET("{from}/{id}/likes")
    Call<ResponseBody> getLikeUsers(@Header(TOKEN) String token, @Header(LOCALE) String locale, @Path("from") String from, @Path("id") String postId);
}
