package com.renvaria.coveaccess;

import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.onboarding.model.FCMRegistrationReq;
import com.renvaria.coveaccess.onboarding.model.FCMRegistrationRes;
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationReq;
import com.renvaria.coveaccess.onboarding.model.PhoneNumberVerificationRes;
import com.renvaria.coveaccess.onboarding.model.RegisterExistingUserReq;
import com.renvaria.coveaccess.onboarding.model.RegisterExistingUserRes;
import com.renvaria.coveaccess.onboarding.model.RegisterNewUserReq;
import com.renvaria.coveaccess.onboarding.model.RegisterNewUserRes;
import com.renvaria.coveaccess.onboarding.model.RemoveUserReq;
import com.renvaria.coveaccess.onboarding.model.RemoveUserRes;
import com.renvaria.coveaccess.onboarding.model.SOnboardingResponse;
import com.renvaria.coveaccess.onboarding.model.SUserData;
import com.renvaria.coveaccess.onboarding.model.UpdateProfilePictureReq;
import com.renvaria.coveaccess.onboarding.model.UpdateProfilePictureRes;
import com.renvaria.coveaccess.onboarding.model.UpdateUserReq;
import com.renvaria.coveaccess.onboarding.model.UpdateUserRes;
import com.renvaria.coveaccess.onboarding.model.UserByPhoneNumberReq;
import com.renvaria.coveaccess.onboarding.model.UserByPhoneNumberRes;
import com.renvaria.coveaccess.prefs.PreferenceManager;
import com.renvaria.coveaccess.utils.CoveUtil;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The onboarding calls: phone number verification, the account lookup by number, sign-up of a
 * new account or sign-in of an existing one, removing an account, profile updates and the push
 * registration token. Each reports through its listener; signing up or in keeps the account's id
 * and session in PreferenceManager for the calls that follow.
 */
public class CoveOnboarding {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    /** Asks the backend to send a verification code to the number. */
    public static void verifyPhoneNumber(PhoneNumberVerificationReq req, final CoveApiListener<PhoneNumberVerificationRes, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().verifyPhoneNumber(CoveApi.getCustomHeaders(), req), listener, new Answer<Object, PhoneNumberVerificationRes>() {
            @Override
            public PhoneNumberVerificationRes toResponse(int code, Object data) {
                return new PhoneNumberVerificationRes(code);
            }
        });
    }

    /**
     * Checks the code sent to the number and tells whether the number already has an account. A
     * wrong code is an error.
     */
    public static void getUserByPhoneNumber(UserByPhoneNumberReq req, final CoveApiListener<UserByPhoneNumberRes, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().getUserByPhoneNumber(CoveApi.getCustomHeaders(), req), listener, new Answer<SUserData, UserByPhoneNumberRes>() {
            @Override
            public UserByPhoneNumberRes toResponse(int code, SUserData data) {
                return new UserByPhoneNumberRes(code, data);
            }
        });
    }

    /** Creates the account of a verified number, with its profile picture, and signs it in. */
    public static void registerNewUser(RegisterNewUserReq req, final CoveApiListener<RegisterNewUserRes, CoveApiErrorModel> listener) {
        RequestBody user = RequestBody.create(JSON, new Gson().toJson(req));
        File dpFile = req.getDpFile();
        MultipartBody.Part dp = dpFile == null ? null
                : MultipartBody.Part.createFormData("dp", dpFile.getName(), RequestBody.create(JPEG, dpFile));
        enqueue(CoveApi.getService().registerNewUser(CoveApi.getCustomHeaders(), user, dp), listener, new Answer<SUserData, RegisterNewUserRes>() {
            @Override
            public RegisterNewUserRes toResponse(int code, SUserData data) {
                signedIn(String.valueOf(data.getId()), data);
                return new RegisterNewUserRes(code, data.getId(), data.getDpUrl());
            }
        });
    }

    /** Signs the existing account of a verified number in on this app. */
    public static void registerExistingUser(final RegisterExistingUserReq req, final CoveApiListener<RegisterExistingUserRes, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().registerExistingUser(CoveApi.getCustomHeaders(), req.getUserId(), req), listener, new Answer<SUserData, RegisterExistingUserRes>() {
            @Override
            public RegisterExistingUserRes toResponse(int code, SUserData data) {
                signedIn(req.getUserId(), data);
                return new RegisterExistingUserRes(code);
            }
        });
    }

    /** Removes the account of the number, so that the number can sign up anew. */
    public static void removeUser(RemoveUserReq req, final CoveApiListener<RemoveUserRes, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().removeUser(CoveApi.getCustomHeaders(), req), listener, new Answer<Object, RemoveUserRes>() {
            @Override
            public RemoveUserRes toResponse(int code, Object data) {
                return new RemoveUserRes(code);
            }
        });
    }

    /** Saves the edited profile of the account req.getUserId(). */
    public static void updateUser(UpdateUserReq req, final CoveApiListener<UpdateUserRes, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().updateUser(CoveApi.getCustomHeaders(), req.getUserId(), req), listener, new Answer<SUserData, UpdateUserRes>() {
            @Override
            public UpdateUserRes toResponse(int code, SUserData data) {
                return new UpdateUserRes(code);
            }
        });
    }

    /** Uploads a new profile picture for the signed-in account. */
    public static void updateProfilePicture(UpdateProfilePictureReq req, final CoveApiListener<UpdateProfilePictureRes, CoveApiErrorModel> listener) {
        File picture = req.getPicture();
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", picture.getName(), RequestBody.create(JPEG, picture));
        enqueue(CoveApi.getService().updateProfilePicture(CoveApi.getCustomHeaders(),
                PreferenceManager.getInstance().getUserId(), part), listener,
                new Answer<SUserData, UpdateProfilePictureRes>() {
                    @Override
                    public UpdateProfilePictureRes toResponse(int code, SUserData data) {
                        return new UpdateProfilePictureRes(code);
                    }
                });
    }

    /** Sends this device's push registration token for the account req.getUserId(). */
    public static void sendUserRegistrationTokenToServer(FCMRegistrationReq req, final CoveApiListener<FCMRegistrationRes, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().sendUserRegistrationToken(CoveApi.getCustomHeaders(), req.getUserId(), req), listener, new Answer<Object, FCMRegistrationRes>() {
            @Override
            public FCMRegistrationRes toResponse(int code, Object data) {
                return new FCMRegistrationRes(code);
            }
        });
    }

    /** Keeps the signed-in account and its session for the calls that follow. */
    private static void signedIn(String userId, SUserData data) {
        PreferenceManager.getInstance().saveUserId(userId);
        PreferenceManager.getInstance().saveSessionId(data.getSessionId());
    }

    /** Turns a call's data into the response model handed to the listener. */
    private interface Answer<S, R> {
        R toResponse(int code, S data);
    }

    private static <S, R> void enqueue(Call<SOnboardingResponse<S>> call, final CoveApiListener<R, CoveApiErrorModel> listener, final Answer<S, R> answer) {
        call.enqueue(new Callback<SOnboardingResponse<S>>() {
            @Override
            public void onResponse(Call<SOnboardingResponse<S>> call, Response<SOnboardingResponse<S>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(answer.toResponse(response.code(), response.body().data));
                } else {
                    listener.onError(new CoveApiErrorModel(CoveUtil.getErrorMessage(response.code()), response.code()));
                }
            }

            @Override
            public void onFailure(Call<SOnboardingResponse<S>> call, Throwable t) {
                // Network or conversion failures arrive here instead of as an HTTP status.
                listener.onError(CoveUtil.buildErrorObject(t));
            }
        });
    }
}
