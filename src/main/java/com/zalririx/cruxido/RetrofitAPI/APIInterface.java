/*
 * Declares the HTTP endpoints of the video backend as Retrofit methods, each returning a Call that
 * the caller runs with execute or enqueue. The paths are relative, so they resolve against the
 * base URL of the Retrofit instance that creates the implementation, such as the one from
 * APIClient.getClient(), and each reply body is decoded by that instance's Gson converter into the
 * named model class. Most methods pass their arguments as URL query parameters; the multipart
 * methods send text and file parts, and sendreport sends a form body. Several paths are shared by
 * more than one method, which then differ only in arguments or in the model that decodes the
 * reply.
 */
package com.zalririx.cruxido.RetrofitAPI;

import com.zalririx.cruxido.Model.AddToken;
import com.zalririx.cruxido.Model.AllCategoryModel;
import com.zalririx.cruxido.Model.AllSearchModel;
import com.zalririx.cruxido.Model.CategoryModel;
import com.zalririx.cruxido.Model.CheckFollowerModel;
import com.zalririx.cruxido.Model.CheckUser;
import com.zalririx.cruxido.Model.CommentModel;
import com.zalririx.cruxido.Model.Comment_Delete_Model;
import com.zalririx.cruxido.Model.DeleteModel;
import com.zalririx.cruxido.Model.DownloadVideoModel;
import com.zalririx.cruxido.Model.FollowPeople;
import com.zalririx.cruxido.Model.ForYouVideoDetailsModel;
import com.zalririx.cruxido.Model.ForYouVideoModel;
import com.zalririx.cruxido.Model.GetViewData;
import com.zalririx.cruxido.Model.Hashtagmodel;
import com.zalririx.cruxido.Model.Login;
import com.zalririx.cruxido.Model.NotifactionModel;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.Model.ProfileMain;
import com.zalririx.cruxido.Model.RegisterModel;
import com.zalririx.cruxido.Model.ReportModel;
import com.zalririx.cruxido.Model.SelectedCategoryModel;
import com.zalririx.cruxido.Model.TrendingModel;
import com.zalririx.cruxido.Model.UploadVideoModel;
import com.zalririx.cruxido.Model.UserFollowing;
import com.zalririx.cruxido.Model.UserSelectedCategoryModel;
import com.zalririx.cruxido.Model.UserStatusModel;
import com.zalririx.cruxido.Model.Usernamecheck;
import com.zalririx.cruxido.Model.VideoModel;
import com.zalririx.cruxido.Model.VideoSelectCategoryModel;
import com.zalririx.cruxido.Model.VideodetailsModel;
import com.zalririx.cruxido.Model.seach_category_model;
import com.zalririx.cruxido.Model.test;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIInterface {


     // for Login
    @GET("logincheck_api.php")
    Call<Login> sendLoginData(@Query("mobile") String mobile);

    // for checkUser
    @GET("addmobile_api.php")
    Call<CheckUser> checkUser(@Query("mobile") String mobile, @Query("device_id") String device_id);

    /**
     * userid is an int here, so Retrofit writes its decimal form, e.g. 42 gives userid=42, and
     * unlike a null String it can never be left out.
     */
    @GET("followpeople_api.php")
    Call<FollowPeople> getFollowPeople(@Query("userid") int userid);

    /**
     * Takes no parameters; the whole subcategory listing is decoded into AllCategoryModel.
     */
    @GET("subcategorylist_api.php")
    Call<AllCategoryModel> getSubcategoryData();

    // for category list
    @GET("categorylist_api.php")
    Call<CategoryModel> categorylist();

    /**
     * A parameterless request whose reply is decoded into Hashtagmodel.
     */
    @GET("hashtaglist_api.php")
    Call<Hashtagmodel> hashtaglist();

    // for followinglist
    @GET("following_api.php")
    Call<TrendingModel> followinglist(@Query("userid") String userid);

    // for trendinglist
    @GET("trending_video_api.php")
    Call<TrendingModel> trendinglist(@Query("userid") String userid);

    /**
     * Shares VideoSelectCategoryModel with the upload-time and update category calls further down,
     * so a change to that model affects all of them.
     */
    @GET("registertime_singleselected_api.php")
    Call<VideoSelectCategoryModel> registertime_Category_Selected(@Query("userid") String userid);


    /**
     * Hits the same path as followinglist but decodes into test, whose data is a plain list of
     * strings; an int[] bound to category[] repeats the parameter once per element, e.g. {3, 7}
     * yields two category[] parameters, 3 and then 7.
     */
    @GET("following_api.php")
    Call<test> test(@Query("userid") String userid, @Query("category[]") int[] mainCategory, @Query("entrytime") String currenttime);

    // for for foryou Video list
    @GET("foryou_video_api.php")
    Call<TrendingModel> foryouvideolist(@Query("userid") String userid, @Query("category[]") int[] mainCategory, @Query("entrytime") String currenttime);

    /**
     * Decoded into the same TrendingModel as the following, trending and for-you lists, so these
     * calls share one response model.
     */
    @GET("recent_video_api.php")
    Call<TrendingModel> recentlist(@Query("userid") String userid);

    // for for foryou info Video list
    @GET("foryou_videodetail_api.php")
    Call<ForYouVideoDetailsModel> foryouvideodetails(@Query("userid") String userid, @Query("category[]") int[] mainCategory, @Query("entrytime") String currenttime);

    // for follow_user
    @POST("followuser_api.php")
    Call<GetViewData> follow_user(@Query("userid") String userid, @Query("personid") String personid, @Query("reference") String reference);

    /**
     * Both ids are sent as strings; the reply goes into CheckFollowerModel, not into the
     * GetViewData that follow_user and unfollow_user use.
     */
    @GET("followcheck_api.php")
    Call<CheckFollowerModel> checkFollowStatus(@Query("userid") String userid, @Query("personid") String personid);

    // for unFollow_user
    @GET("unfollowuser_api.php")
    Call<GetViewData> unfollow_user(@Query("userid") String userid, @Query("personid") String personid);

    // for Video Total Like
    @GET("total_videolike_api.php")
    Call<DeleteModel> getTotalLike(@Query("personid") String personid, @Query("videoid") String videoid);

    // for Video like
    @POST("videolike_api.php")
    Call<GetViewData> video_like(@Query("userid") String userid, @Query("videoid") String videoid, @Query("personid") String personid, @Query("reference") String reference);

    // for Video unlike
    @POST("videounlike_api.php")
    Call<GetViewData> video_unlike(@Query("userid") String user_id, @Query("videoid") String videoid, @Query("personid") String personid);

    // for Add Video View
    @GET("videoview_api.php")
    Call<GetViewData> add_view(@Query("userid") String userid, @Query("videoid") String videoid, @Query("personid") String personid);

    // for Video Total view
    @GET("total_view_api.php")
    Call<GetViewData> total_video_view(@Query("userid") String userid, @Query("videoid") String videoid);

    // for Video Total Comment
    @GET("video_getcomment_api.php")
    Call<CommentModel> total_video_comments(@Query("userid") String userid, @Query("videoid") String videoid, @Query("personid") String personid);

    // for Video Total Comment
    @GET("video_getcomment_api.php")
    Call<Comment_Delete_Model> total_video_comments_with_del(@Query("userid") String userid, @Query("videoid") String videoid, @Query("personid") String personid);

    // for Video Total Like
    @GET("total_like_api.php")
    Call<GetViewData> total_video_like(@Query("userid") String userid, @Query("videoid") String videoid);

    // for Video Comment
    @GET("videocomment_api.php")
    Call<GetViewData> add_comments(@Query("userid") String userid, @Query("videoid") String videoid, @Query("personid") String personid, @Query("comment") String comment, @Query("entrydate") String Entrytime, @Query("reference") String reference);

    // for Video Total Followers
    @GET("total_follow_api.php")
    Call<GetViewData> total_follower(@Query("userid") String userid, @Query("videoid") String videoid);

    /**
     * Both ids travel in the query string of a GET; the reply goes into DeleteModel, which
     * getTotalLike, delete_comment, get_notification, clear_notification and logout_user also use.
     */
    @GET("deletevideo_api.php")
    Call<DeleteModel> deleteVideo(@Query("userid") String userid, @Query("videoid") String videoid);


    // for  delete comment
    @GET("deletecomment_api.php")
    Call<DeleteModel> delete_comment(@Query("userid") String userid, @Query("videoid") String videoid, @Query("commentid") String commentid,@Query("personid") String Personid);

    // for get user data
    @GET("my_post_api.php")
    Call<ProfileMain> getUserData(@Query("userid") int userid);

    // for get user following data
    @GET("followcount_api.php")
    Call<UserFollowing> getUserFollowing(@Query("userid") int userid);

    // for get user Notification
    @GET("notification_api.php")
    Call<NotifactionModel> getNotifactinList(@Query("userid") int userid);

    // for get User selected category
    @GET("user_selected_api.php")
    Call<UserSelectedCategoryModel> getUserSelected_Categroy(@Query("userid") String userid);

    /**
     * Unlike most calls here, userid and videoid are ints, so a caller holding string ids has to
     * parse them before calling.
     */
    @GET("notification_userwisevideo_api.php")
    Call<TrendingModel> viewNotification(@Query("userid") int userid, @Query("videoid") int videoid);

    // for get User selected category
    @GET("selected_category_api.php")
    Call<SelectedCategoryModel> getselected_category_list(@Query("userid") String userid);

    /**
     * Retrofit URL-encodes the search term, e.g. "cat toys" is sent as search=cat%20toys; every
     * search-by method decodes its reply into AllSearchModel.
     */
    @GET("searchby_all.php")
    Call<AllSearchModel> getAllSearch(@Query("search") String search);

    /**
     * Declared as POST, yet every argument goes into the query string, so the body is empty; this
     * parameter name has no brackets, so {2, 5} becomes category=2&category=5.
     */
    @POST("search_api.php")
    Call<ForYouVideoModel> category_search(@Query("userid") String userid,@Query("category") int[] category);

    /**
     * The same request shape as getAllSearch, sent to the hashtag search path.
     */
    @GET("searchby_hashtag.php")
    Call<AllSearchModel> getAllHashtag(@Query("search") String search);

    /**
     * The same request shape again, sent to the username search path.
     */
    @GET("searchby_username.php")
    Call<AllSearchModel> getAllUser(@Query("search") String search);

    /**
     * Shares searchby_catsub.php with seach_category, which also sends userid and decodes the
     * reply into seach_category_model instead.
     */
    @GET("searchby_catsub.php")
    Call<AllSearchModel> getAllCategory(@Query("search") String search);

    /**
     * The reply is read into the category-to-subcategory nesting of seach_category_model; with a
     * null userid the request matches getAllCategory's.
     */
    @GET("searchby_catsub.php")
    Call<seach_category_model> seach_category(@Query("userid")String userid,@Query("search") String search);

    /**
     * Same path as categorylist(), but the reply is decoded into AllSearchModel rather than
     * CategoryModel, so both models must fit the one reply.
     */
    @GET("categorylist_api.php")
    Call<AllSearchModel> getAllCategroylist();

    /**
     * Each array becomes repeated category_id[] and subcategory_id[] parameters, and an empty
     * array adds no parameter at all.
     */
    @GET("registertime_searchdata_api.php")
    Call<UserSelectedCategoryModel> search_results_register(@Query("userid") String userid, @Query("category_id[]") int[] category_id, @Query("subcategory_id[]") int[] subcategory_id);

    /**
     * The register-time search narrowed to one video through videoid, with the reply decoded into
     * VideoSelectCategoryModel.
     */
    @GET("uploadtime_searchdata_api.php")
    Call<VideoSelectCategoryModel> search_results(@Query("userid") String userid, @Query("videoid") String videoid,@Query("category_id[]") int[] category_id, @Query("subcategory_id[]") int[] subcategory_id);

    // for get User Status
    @GET("user_status_api.php")
    Call<UserStatusModel> getUserStatus(@Query("userid") String userid);

    // for get get_notification
    @GET("notification_count_api.php")
    Call<DeleteModel> get_notification(@Query("personid") String Personid);

    /**
     * Like get_notification, it sends the id under personid and decodes the reply into
     * DeleteModel.
     */
    @GET("notification_clear_api.php")
    Call<DeleteModel> clear_notification(@Query("personid") String Personid);

    /**
     * Sends the chosen category and subcategory ids as repeated array parameters alongside
     * personid; because this is a GET, every id goes into the URL, so the URL grows with each id
     * selected.
     */
    @GET("category_update_api.php")
    Call<VideoSelectCategoryModel> update_category(@Query("personid") String Personid,@Query("category_id[]") int[] category_id, @Query("subcategory_id[]") int[] subcategory_id);

    /**
     * The videoid-scoped counterpart of update_category, with the same expansion of both arrays.
     */
    @GET("category_uploadvideo_update_api.php?")
    Call<VideoSelectCategoryModel> update_category_edit_time(@Query("personid") String Personid,@Query("videoid") String videoid,@Query("category_id[]") int[] category_id, @Query("subcategory_id[]") int[] subcategory_id);

    /**
     * Only the user id is sent, and the reply is decoded into DeleteModel.
     */
    @GET("logout_api.php")
    Call<DeleteModel> logout_user(@Query("userid") String userid);

    /**
     * Returns a JSON reply decoded into DownloadVideoModel rather than a raw byte stream, keyed by
     * userid and videosubid.
     */
    @GET("download_video.php")
    Call<DownloadVideoModel> downloadVideo(@Query("userid") String userid, @Query("videosubid") String videosubid);

    /**
     * Takes the same userid and videoid as uploadVideo_Category_Only_Selected and decodes into the
     * same VideoSelectCategoryModel; only the endpoint differs.
     */
    @GET("uploadtime_catgoryselected_api.php")
    Call<VideoSelectCategoryModel> uploadVideo_Category(@Query("userid") String userid, @Query("videoid") String videoid);

    @GET("uploadtime_singleselected_api.php")
    Call<VideoSelectCategoryModel> uploadVideo_Category_Only_Selected(@Query("userid") String userid, @Query("videoid") String videoid);


    // for  UserName check
    @GET("usernamecheck_api.php")
    Call<Usernamecheck> checkusername(@Query("username") String username);

    /**
     * A POST with query parameters only, like follow_user; getOtherUserDetails_without_login sends
     * reg_id alone and decodes into the same OtherUserProfileModel.
     */
    @POST("userwise_detail_api.php")
    Call<OtherUserProfileModel> getOtherUserDetails(@Query("reg_id") String reg_id,@Query("userid") String userid);

    @GET("userwisedetail_withoutlogin_api.php")
    Call<OtherUserProfileModel> getOtherUserDetails_without_login(@Query("reg_id") String reg_id);

    /**
     * id, type and search are passed as plain strings, so the caller must supply a type the server
     * accepts; the reply is a TrendingModel like the video lists.
     */
    @GET("search_category_hashtag.php")
    Call<TrendingModel> getAll_type_data(@Query("userid") String userid,@Query("id") String id,@Query("type") String type,@Query("search") String search);

    /**
     * The same query without userid, sent to the separate withoutlogin path.
     */
    @GET("search_category_hashtag_withoutlogin.php")
    Call<TrendingModel> getAll_type_data_without_login(@Query("id") String id,@Query("type") String type,@Query("search") String search);

    /**
     * userid is an int while device_id and token are strings, and all three go into the query
     * string of a GET, so the token appears in the request URL.
     */
    @GET("addtoken_api.php")
    Call<AddToken> addTokenOnServer(@Query("userid") int userid, @Query("device_id") String deviceid, @Query("token") String token);

    // for  ReportAdd
    @FormUrlEncoded
    @POST("report_api.php")
    Call<ReportModel> sendreport(@Field("userid") String userid,
                                 @Field("videoid") String videoid,
                                 @Field("send_from") String send_from,
                                 @Field("report_type") String report_type,
                                 @Field("message") String message);

    /**
     * In a multipart request each named RequestBody becomes one form part, and the unnamed
     * MultipartBody.Part has to carry its own Content-Disposition name and filename, as
     * MultipartBody.Part.createFormData builds them.
     */
    @Multipart
    @POST("uploadvideo_step1_api.php")
    Call<VideoModel> uploadVideo(@Part("userid") RequestBody user_id, @Part(" username") RequestBody username,@Part("total_video_duration") RequestBody total_video_duration, @Part MultipartBody.Part video);

    /**
     * Retrofit sends each element of an int[] part as its own part under the same name, so
     * maincategory {1, 4} yields two maincategory[] parts, each body written by the Gson converter
     * as a JSON number.
     */
    @Multipart
    @POST("uploadvideo_step2_api.php")
    Call<VideodetailsModel> videodetails(@Part("userid") RequestBody user_id, @Part("videoid") RequestBody videoid, @Part("usericon") RequestBody usericon, @Part("caption") RequestBody caption, @Part("tag") RequestBody tag, @Part("maincategory[]") int[] maincategory, @Part("category[]") int[] category, @Part("like") RequestBody like, @Part("comment") RequestBody comment, @Part("view") RequestBody view, @Part("entrytime") RequestBody entrytime, @Part MultipartBody.Part videoimage,@Part("total_video_duration") RequestBody total_video_duration,@Part("videoFullUrl") RequestBody videoFullUrl);

    /**
     * Takes the same parts as videodetails plus hidden_videoimage and posts them to the update
     * endpoint.
     */
    @Multipart
    @POST("uploadvideo_update_api.php")
    Call<VideodetailsModel> editVideo(@Part("userid") RequestBody user_id, @Part("videoid") RequestBody videoid, @Part("usericon") RequestBody usericon, @Part("caption") RequestBody caption, @Part("tag") RequestBody tag, @Part("maincategory[]") int[] maincategory, @Part("category[]") int[] category, @Part("like") RequestBody like, @Part("comment") RequestBody comment, @Part("view") RequestBody view, @Part("entrytime") RequestBody entrytime, @Part MultipartBody.Part videoimage, @Part("hidden_videoimage") RequestBody hidden_videoimage,@Part("total_video_duration") RequestBody total_video_duration,@Part("videoFullUrl") RequestBody videoFullUrl);

    /**
     * video is a list, and each MultipartBody.Part in it is added as its own part, so several
     * files can go in one request; an empty list adds none.
     */
    @Multipart
    @POST("uploadvideo_api.php")
    Call<UploadVideoModel> uploadVideo_details(@Part("userid") RequestBody user_id, @Part("category[]") int[] category, @Part List<MultipartBody.Part> video, @Part("videoFullUrl") RequestBody videoFullUrl, @Part("entrytime") RequestBody entrytime, @Part MultipartBody.Part videoimage);

    /**
     * Each text field is a separate RequestBody part and photo is a file part that names itself;
     * unlike the update calls, it sends no category ids.
     */
    @Multipart
    @POST("user_register_api.php")
    Call<RegisterModel> sendRegister(@Part("first_name") RequestBody first_name,
                                     @Part("last_name") RequestBody last_name,
                                     @Part("mobile") RequestBody mobile,
                                     @Part("email") RequestBody email,
                                     @Part("designation") RequestBody designation,
                                     @Part MultipartBody.Part photo);

    /**
     * Shares user_update_api.php with updateRegister1, which also sends subcategory_id[] parts;
     * here the parameters end with photo and then category_id.
     */
    @Multipart
    @POST("user_update_api.php")
    Call<RegisterModel> updateRegister(@Part("first_name") RequestBody first_name,
                                       @Part("last_name") RequestBody last_name,
                                       @Part("username") RequestBody username,
                                       @Part("gender") RequestBody gender,
                                       @Part("mobile") RequestBody mobile,
                                       @Part("email") RequestBody email,
                                       @Part("bio") RequestBody bio,
                                       @Part("hidden_photo") RequestBody hidden_photo,
                                       @Part MultipartBody.Part photo,
                                       @Part("category_id[]") int[] category_id);

    /**
     * The same request as updateRegister with subcategory_id[] parts added before category_id[];
     * each array expands to one part per element.
     */
    @Multipart
    @POST("user_update_api.php")
    Call<RegisterModel> updateRegister1(@Part("first_name") RequestBody first_name,
                                       @Part("last_name") RequestBody last_name,
                                       @Part("username") RequestBody username,
                                       @Part("gender") RequestBody gender,
                                       @Part("mobile") RequestBody mobile,
                                       @Part("email") RequestBody email,
                                       @Part("bio") RequestBody bio,
                                       @Part("hidden_photo") RequestBody hidden_photo,
                                       @Part MultipartBody.Part photo,
                                       @Part("subcategory_id[]") int[] subcategory_id,
                                        @Part("category_id[]") int[] category_id);
}
