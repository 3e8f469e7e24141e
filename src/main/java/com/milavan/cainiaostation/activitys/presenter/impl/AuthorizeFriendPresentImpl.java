/*
 * Presents the authorized-friend screen: list, add and delete calls are forwarded to
 * AuthorizeFriendBusiness, and results come back through onEvent methods that hand each DTO to the
 * current view. getInstance keeps one shared instance. The view lives in a static field, so
 * setView replaces it for every instance and destoryView clears it.
 */
package com.milavan.cainiaostation.activitys.presenter.impl;

import android.content.Context;

import com.milavan.cainiaostation.activitys.presenter.api.IAuthorizeFriendRequest;
import com.milavan.cainiaostation.activitys.view.IAuthorizeFriendView;
import com.milavan.cainiaostation.eventbus.event.AuthorizeFriendAddFriendEvent;
import com.milavan.cainiaostation.eventbus.event.AuthorizeFriendDelFriendEvent;
import com.milavan.cainiaostation.eventbus.event.AuthorizeFriendGetListEvent;
import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendAddFriendDTO;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendDelFriendDTO;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendGetListDTO;
import com.milavan.cainiaostation.net.request.AuthorizeFriendBusiness;
import com.milavan.commonsharelibrary.base.BaseImpl;

import java.util.List;

public class AuthorizeFriendPresentImpl extends BaseImpl implements IAuthorizeFriendRequest {

    private Context context;

    /**
     * Static, so the constructor's this.view, setView and destoryView all write the one field
     * shared by every instance.
     */
    private static IAuthorizeFriendView view;

    private AuthorizeFriendBusiness business;

    private static AuthorizeFriendPresentImpl authorizeFriendPresentImpl;

    /**
     * Only the first call's context and view are used; later callers must call setView to attach
     * their own view.
     */
    public static synchronized AuthorizeFriendPresentImpl getInstance(Context context, IAuthorizeFriendView mview) {
        if (authorizeFriendPresentImpl == null) {
            authorizeFriendPresentImpl = new AuthorizeFriendPresentImpl(context, mview);
        }
        return authorizeFriendPresentImpl;
    }

    public void setView(IAuthorizeFriendView mview) {
        this.view = mview;
    }

    public AuthorizeFriendPresentImpl(Context context, IAuthorizeFriendView mview) {
        this.context = context;
        this.view = mview;
        business = new AuthorizeFriendBusiness(context);
    }


    @Override
    public void getAuthorizeFriendList() {
        business.getAuthorizedFriendList();
    }

    @Override
    public void delAuthorizeFriend(String friendId) {
        business.delAuthorizedFriend(friendId);
    }

    @Override
    public void addAuthorizeFriend(String nickName, String uid) {
        business.addAuthorizedFriend(nickName, uid);
    }

    @Override
    public void destoryView() {
        // The base cleanup runs first, then the shared view is dropped.
        super.destoryView();
        this.view = null;
    }

    @Override
    public AuthorizeFriendBusiness getBusiness() {
        return business;
    }

    @Override
    protected void responseType() {

    }

    /**
     * The handlers call the view directly, so a view must have been set through the constructor or
     * setView before results arrive.
     */
    public void onEvent(AuthorizeFriendGetListEvent authorizeFriendGetListEvent) {
        if (authorizeFriendGetListEvent != null) {
            List<AuthorizeFriendGetListDTO> authorizeFriendGetListDTO = authorizeFriendGetListEvent.getAuthorizeFriendGetListDTO();
            view.getAuthorizedFriendView(authorizeFriendGetListDTO);
        }
    }

    public void onEvent(AuthorizeFriendDelFriendEvent authorizeFriendDelFriendEvent) {
        if (authorizeFriendDelFriendEvent != null) {
            AuthorizeFriendDelFriendDTO authorizeFriendDelFriendDTO = authorizeFriendDelFriendEvent.getAuthorizeFriendDelFriendDTO();
            view.delAuthorizeFriendView(authorizeFriendDelFriendDTO);
        }
    }

    public void onEvent(AuthorizeFriendAddFriendEvent authorizeFriendAddFriendEvent) {
        if (authorizeFriendAddFriendEvent != null) {
            AuthorizeFriendAddFriendDTO authorizeFriendAddFriendDTO = authorizeFriendAddFriendEvent.getAuthorizeFriendAddFriendDTO();
            view.addAuthorizeFriendView(authorizeFriendAddFriendDTO);
        }
    }

    /**
     * Every BaseErrorEvent is passed on to the view, with no filtering by request type.
     */
    public void onEvent(BaseErrorEvent baseErrorEvent) {
        if (baseErrorEvent != null) {
            view.requestError(baseErrorEvent);
        }
    }

}
