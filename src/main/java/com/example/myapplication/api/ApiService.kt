/*
 * Declares one backend's HTTP endpoints as Retrofit suspend functions. They cover account and
 * password flows, profile media, posts with likes, favorites and comments, notifications, a
 * listing mall with developer and admin review, points, feedback, and site and app status. Each
 * call suspends until the response arrives and returns a Response wrapper, so a non-2xx status
 * gives an unsuccessful Response with a null body rather than an exception, and callers must check
 * isSuccessful first. No token is stored here: every authenticated call takes the Authorization
 * value as an argument, and relative paths resolve against the base URL given when the instance is
 * built.
 */
package com.example.myapplication.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit implements this interface at runtime, and the annotations alone define each request.
 * Changing a path, part name or query key therefore changes what is sent to the server.
 */
interface ApiService {
    /**
     * Returns only a SimpleMessageResponse, while register, the call that answers with
     * AuthResponse, is a separate request.
     */
    @POST("api/auth/send-register-code")
    suspend fun sendRegisterCode(@Body request: SendRegisterCodeRequest): Response<SimpleMessageResponse>

    @POST("api/auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<AuthResponse>

    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<AuthResponse>

    /**
     * Reuses SendRegisterCodeRequest as its body, so the reset and registration flows send the
     * same request shape, and changing that class affects both endpoints.
     */
    @POST("api/auth/send-reset-code")
    suspend fun sendResetCode(@Body request: SendRegisterCodeRequest): Response<SimpleMessageResponse>

    @POST("api/auth/reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<AuthResponse>

    /**
     * There are two reads of the current user: this one returns UserProfileResponse from the user
     * route, while getCurrentUser returns UserResponse from the auth route, and the two types are
     * not interchangeable.
     */
    @GET("api/user/profile")
    suspend fun getUserProfile(@Header("Authorization") token: String): Response<UserProfileResponse>

    @GET("api/auth/me")
    suspend fun getCurrentUser(@Header("Authorization") token: String): Response<UserResponse>

    /**
     * The header string is sent exactly as given, so any scheme prefix the server expects must
     * already be part of token; Retrofit adds nothing to it.
     */
    @PUT("api/user/profile")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Body request: UpdateProfileRequest
    ): Response<UserResponse>

    @PUT("api/user/password")
    suspend fun changePassword(
        @Header("Authorization") token: String,
        @Body request: ChangePasswordRequest
    ): Response<SimpleMessageResponse>

    @Multipart
    @POST("api/user/avatar")
    suspend fun uploadAvatar(
        @Header("Authorization") token: String,
        @Part avatar: MultipartBody.Part
    ): Response<UserResponse>

    @Multipart
    @POST("api/user/banner")
    suspend fun uploadBanner(
        @Header("Authorization") token: String,
        @Part banner: MultipartBody.Part
    ): Response<UserResponse>

    @DELETE("api/user/banner")
    suspend fun deleteBanner(@Header("Authorization") token: String): Response<UserResponse>

    /**
     * No Authorization header is sent for the feed. Page and pageSize have Kotlin defaults, so a
     * bare getPosts() requests page=1&pageSize=10, while the user-scoped lists below default to 20
     * and notifications to 30.
     */
    @GET("api/posts")
    suspend fun getPosts(
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): Response<PostsResponse>

    /**
     * query is non-null and is always sent as q. Retrofit URL-encodes it, so spaces or ampersands
     * in user input cannot split the query string.
     */
    @GET("api/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): Response<SearchResponse>

    @GET("api/posts/{id}")
    suspend fun getPostDetail(@Path("id") postId: Int): Response<PostResponse>

    @POST("api/posts")
    suspend fun createPost(
        @Header("Authorization") token: String,
        @Body request: CreatePostRequest
    ): Response<PostResponse>

    /**
     * Shares the api/posts route with createPost but sends multipart instead of JSON. content,
     * title and topic are named text parts the caller builds as RequestBody values; each element
     * of images becomes its own part, and an empty list adds no image parts.
     */
    @Multipart
    @POST("api/posts")
    suspend fun createPostWithImages(
        @Header("Authorization") token: String,
        @Part("content") content: RequestBody,
        @Part("title") title: RequestBody,
        @Part("topic") topic: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): Response<PostResponse>

    @POST("api/posts/{id}/like")
    suspend fun toggleLike(
        @Header("Authorization") token: String,
        @Path("id") postId: Int
    ): Response<LikeResponse>

    @GET("api/posts/{id}/like-status")
    suspend fun getLikeStatus(
        @Header("Authorization") token: String,
        @Path("id") postId: Int
    ): Response<LikeStatusResponse>

    @GET("api/posts/{id}/comments")
    suspend fun getComments(@Path("id") postId: Int): Response<CommentsResponse>

    @POST("api/posts/{id}/comments")
    suspend fun addComment(
        @Header("Authorization") token: String,
        @Path("id") postId: Int,
        @Body request: CreateCommentRequest
    ): Response<CommentResponse>

    @POST("api/posts/{id}/favorite")
    suspend fun toggleFavorite(
        @Header("Authorization") token: String,
        @Path("id") postId: Int
    ): Response<FavoriteResponse>

    @GET("api/posts/{id}/favorite-status")
    suspend fun getFavoriteStatus(
        @Header("Authorization") token: String,
        @Path("id") postId: Int
    ): Response<FavoriteResponse>

    @GET("api/user/posts")
    suspend fun getMyPosts(
        @Header("Authorization") token: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): Response<PostsResponse>

    @GET("api/user/liked-posts")
    suspend fun getLikedPosts(
        @Header("Authorization") token: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): Response<PostsResponse>

    @GET("api/user/favorites")
    suspend fun getFavoritePosts(
        @Header("Authorization") token: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): Response<PostsResponse>

    @GET("api/notifications")
    suspend fun getNotifications(
        @Header("Authorization") token: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 30
    ): Response<NotificationsResponse>

    @GET("api/notifications/unread-count")
    suspend fun getNotificationUnreadCount(
        @Header("Authorization") token: String
    ): Response<NotificationUnreadResponse>

    @POST("api/notifications/{id}/read")
    suspend fun markNotificationRead(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<SimpleMessageResponse>

    @POST("api/notifications/read-all")
    suspend fun markAllNotificationsRead(
        @Header("Authorization") token: String
    ): Response<SimpleMessageResponse>

    @GET("api/mall/listings")
    suspend fun getMallListings(
        @Query("kind") kind: String? = null,
        @Query("brand") brand: String? = null,
        @Query("sort") sort: String? = null,
        @Query("userId") userId: Int? = null,
        @Header("Authorization") authorization: String? = null
    ): Response<MallListResponse>

    @GET("api/mall/listings/{id}")
    suspend fun getMallListing(
        @Path("id") id: Int,
        @Header("Authorization") authorization: String? = null
    ): Response<MallItemResponse>

    @GET("api/mall/listings/{id}/comments")
    suspend fun getMallComments(@Path("id") id: Int): Response<CommentsResponse>

    @POST("api/mall/listings/{id}/comments")
    suspend fun addMallComment(
        @Header("Authorization") authorization: String,
        @Path("id") id: Int,
        @Body request: CreateCommentRequest
    ): Response<CommentResponse>

    @DELETE("api/mall/listings/{id}/comments/{cid}")
    suspend fun deleteMallComment(
        @Header("Authorization") authorization: String,
        @Path("id") id: Int,
        @Path("cid") cid: Int
    ): Response<SimpleMessageResponse>

    /**
     * body defaults to an empty map, so a body is always sent even when the caller passes no
     * flags; the configured converter serializes the String keys and Boolean values.
     */
    @POST("api/mall/listings/{id}/like")
    suspend fun toggleMallLike(
        @Header("Authorization") authorization: String,
        @Path("id") id: Int,
        @Body body: Map<String, Boolean> = emptyMap()
    ): Response<LikeResponse>

    @POST("api/mall/listings/{id}/redeem")
    suspend fun redeemListingCode(
        @Header("Authorization") authorization: String,
        @Path("id") id: Int,
        @Body body: RedeemCodeRequest
    ): Response<MallItemResponse>

    @GET("api/developer/me")
    suspend fun getDeveloperMe(@Header("Authorization") token: String): Response<DeveloperMeResponse>

    @POST("api/developer/apply")
    suspend fun applyDeveloper(
        @Header("Authorization") token: String,
        @Body request: DeveloperApplyRequest
    ): Response<SimpleMessageResponse>

    /**
     * Every text field, including price, paid, codeCount, wearOs and draft, is a RequestBody the
     * caller creates, so numbers and booleans must already be turned into text. file is a required
     * single part, and each element of covers is added as a separate part.
     */
    @Multipart
    @POST("api/developer/listings")
    suspend fun uploadListing(
        @Header("Authorization") token: String,
        @Part("kind") kind: RequestBody,
        @Part("brand") brand: RequestBody,
        @Part("name") name: RequestBody,
        @Part("desc") desc: RequestBody,
        @Part("price") price: RequestBody,
        @Part("paid") paid: RequestBody,
        @Part("paymentUrl") paymentUrl: RequestBody,
        @Part("codeCount") codeCount: RequestBody,
        @Part("compatibleModels") compatibleModels: RequestBody,
        @Part("tags") tags: RequestBody,
        @Part("wearOs") wearOs: RequestBody,
        @Part("draft") draft: RequestBody,
        @Part file: MultipartBody.Part,
        @Part covers: List<MultipartBody.Part>
    ): Response<MallItemResponse>

    /**
     * Takes the same parts as uploadListing plus the path id, and it is a POST to the listing's
     * own path, not a PUT. file is again non-null, so every update request includes a file part.
     */
    @Multipart
    @POST("api/developer/listings/{id}")
    suspend fun updateListing(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Part("kind") kind: RequestBody,
        @Part("brand") brand: RequestBody,
        @Part("name") name: RequestBody,
        @Part("desc") desc: RequestBody,
        @Part("price") price: RequestBody,
        @Part("paid") paid: RequestBody,
        @Part("paymentUrl") paymentUrl: RequestBody,
        @Part("codeCount") codeCount: RequestBody,
        @Part("compatibleModels") compatibleModels: RequestBody,
        @Part("tags") tags: RequestBody,
        @Part("wearOs") wearOs: RequestBody,
        @Part("draft") draft: RequestBody,
        @Part file: MultipartBody.Part,
        @Part covers: List<MultipartBody.Part>
    ): Response<MallItemResponse>

    /**
     * This JSON call and the multipart updatePostWithImages share PUT api/posts/{id}. They differ
     * only in Content-Type and body shape, and the caller chooses which one to use.
     */
    @PUT("api/posts/{id}")
    suspend fun updatePost(
        @Header("Authorization") token: String,
        @Path("id") postId: Int,
        @Body request: UpdatePostRequest
    ): Response<PostResponse>

    @Multipart
    @PUT("api/posts/{id}")
    suspend fun updatePostWithImages(
        @Header("Authorization") token: String,
        @Path("id") postId: Int,
        @Part("content") content: RequestBody,
        @Part("title") title: RequestBody,
        @Part("topic") topic: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): Response<PostResponse>

    @DELETE("api/posts/{id}")
    suspend fun deletePost(
        @Header("Authorization") token: String,
        @Path("id") postId: Int
    ): Response<SimpleMessageResponse>

    @GET("api/user/followers")
    suspend fun getFollowers(@Header("Authorization") token: String): Response<UsersListResponse>

    @GET("api/user/following")
    suspend fun getFollowing(@Header("Authorization") token: String): Response<UsersListResponse>

    /**
     * authorization is optional: when it is null the header is left out and the profile is
     * requested with no signed-in user.
     */
    @GET("api/users/{id}")
    suspend fun getPublicUser(
        @Path("id") id: Int,
        @Header("Authorization") authorization: String? = null
    ): Response<PublicUserResponse>

    @POST("api/users/{id}/follow")
    suspend fun toggleFollow(
        @Header("Authorization") token: String,
        @Path("id") userId: Int
    ): Response<FollowResponse>

    @GET("api/developer/listings")
    suspend fun getMyListings(@Header("Authorization") token: String): Response<MallListResponse>

    @DELETE("api/developer/listings/{id}")
    suspend fun deleteListing(@Header("Authorization") token: String, @Path("id") id: Int): Response<MallItemResponse>

    @POST("api/developer/listings/{id}/withdraw")
    suspend fun withdrawListing(@Header("Authorization") token: String, @Path("id") id: Int): Response<MallItemResponse>

    @POST("api/developer/listings/{id}/codes")
    suspend fun generateListingCodes(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Body body: GenerateCodesRequest
    ): Response<GenerateCodesResponse>

    /**
     * unusedOnly defaults to false and, being non-null, is never left out, so the request always
     * carries unusedOnly=false or unusedOnly=true.
     */
    @GET("api/developer/listings/{id}/codes")
    suspend fun getListingCodes(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
        @Query("unusedOnly") unusedOnly: Boolean = false
    ): Response<ListingCodesResponse>

    /**
     * status is nullable, so passing null sends no status parameter at all; adminDevelopers
     * follows the same rule.
     */
    @GET("api/admin/listings")
    suspend fun adminListings(@Header("Authorization") token: String, @Query("status") status: String? = null): Response<MallListResponse>

    @POST("api/admin/listings/{id}/review")
    suspend fun reviewListing(@Header("Authorization") token: String, @Path("id") id: Int, @Body request: ReviewActionRequest): Response<SimpleMessageResponse>

    @GET("api/admin/developers")
    suspend fun adminDevelopers(@Header("Authorization") token: String, @Query("status") status: String? = null): Response<AdminDevelopersResponse>

    @POST("api/admin/developers/{userId}/review")
    suspend fun reviewDeveloper(@Header("Authorization") token: String, @Path("userId") userId: Int, @Body request: ReviewActionRequest): Response<SimpleMessageResponse>

    @GET("api/admin/overview")
    suspend fun adminOverview(@Header("Authorization") token: String): Response<AdminOverviewResponse>

    /**
     * query defaults to an empty string, which is not null, so the request still sends q with an
     * empty value instead of leaving the parameter out.
     */
    @GET("api/admin/users")
    suspend fun adminSearchUsers(@Header("Authorization") token: String, @Query("q") query: String = ""): Response<AdminUsersResponse>

    @GET("api/admin/founders")
    suspend fun adminFounders(@Header("Authorization") token: String): Response<AdminUsersResponse>

    @POST("api/admin/users/{userId}/role")
    suspend fun setUserRole(@Header("Authorization") token: String, @Path("userId") userId: Int, @Body request: SetUserRoleRequest): Response<UserResponse>

    @GET("api/points/summary")
    suspend fun getPointsSummary(@Header("Authorization") token: String): Response<PointsSummaryResponse>

    @POST("api/points/check-in")
    suspend fun pointsCheckIn(@Header("Authorization") token: String): Response<PointsCheckInResponse>

    @POST("api/points/tasks/watch")
    suspend fun pointsWatchTask(@Header("Authorization") token: String): Response<PointsWatchResponse>

    /**
     * Redeem and equip both return a PointsSummaryResponse, the same type as getPointsSummary, so
     * one handler can refresh points state after any of the three calls.
     */
    @POST("api/points/redeem")
    suspend fun pointsRedeem(@Header("Authorization") token: String, @Body body: PointsRedeemRequest): Response<PointsSummaryResponse>

    @POST("api/points/equip")
    suspend fun pointsEquip(@Header("Authorization") token: String, @Body body: PointsEquipRequest): Response<PointsSummaryResponse>

    /**
     * Both status checks send no Authorization header, so they can run before the user signs in.
     */
    @GET("api/status")
    suspend fun getSiteStatus(): Response<SiteStatusResponse>

    @GET("api/app/update")
    suspend fun getAppUpdate(): Response<AppUpdateResponse>

    @POST("api/feedback")
    suspend fun sendFeedback(@Header("Authorization") token: String, @Body request: FeedbackRequest): Response<FeedbackResponse>
}
