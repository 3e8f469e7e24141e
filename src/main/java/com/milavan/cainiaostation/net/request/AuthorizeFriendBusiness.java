/*
 * Sends the three authorized-friend requests (list, delete, add) through the shared MTop base
 * class and turns each matching response into an app event posted on mEventBus. A caller starts a
 * request with one method and gets the outcome later as an event, not as a return value. Each
 * reply reaches the onEvent overload whose parameter type matches the response class given to
 * startRequest. Any ErrorEvent received is wrapped in a BaseErrorEvent and reposted.
 */
package com.milavan.cainiaostation.net.request;

import android.content.Context;

import com.milavan.cainiaostation.eventbus.event.AuthorizeFriendAddFriendEvent;
import com.milavan.cainiaostation.eventbus.event.AuthorizeFriendDelFriendEvent;
import com.milavan.cainiaostation.eventbus.event.AuthorizeFriendGetListEvent;
import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendAddFriendDTO;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendDelFriendDTO;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendGetListDTO;
import com.milavan.cainiaostation.net.mtop.authorizefriend.MtopMilavanStationAddAuthorizedFriendRequest;
import com.milavan.cainiaostation.net.mtop.authorizefriend.MtopMilavanStationAddAuthorizedFriendResponse;
import com.milavan.cainiaostation.net.mtop.authorizefriend.MtopMilavanStationDelAuthorizedFriendRequest;
import com.milavan.cainiaostation.net.mtop.authorizefriend.MtopMilavanStationDelAuthorizedFriendResponse;
import com.milavan.cainiaostation.net.mtop.authorizefriend.MtopMilavanStationGetAuthorizedFriendListRequest;
import com.milavan.cainiaostation.net.mtop.authorizefriend.MtopMilavanStationGetAuthorizedFriendListResponse;
import com.milavan.commonsharelibrary.event.ErrorEvent;
import com.milavan.commonsharelibrary.net.BaseBusinessListener;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;

import java.util.List;

public class AuthorizeFriendBusiness extends BaseMTopBusiness {
    private Context context;

    public AuthorizeFriendBusiness(Context context) {
        super(false, true, new BaseBusinessListener(context));
        this.context = context;
    }

/*获取授权好友列表请求begin*/

    public void getAuthorizedFriendList() {
        MtopMilavanStationGetAuthorizedFriendListRequest request = new MtopMilavanStationGetAuthorizedFriendListRequest();

        // 70001 is the request type tag sent with this request; an ErrorEvent carries such a tag,
        // which it exposes through getRequestType.
        startRequest(request, MtopMilavanStationGetAuthorizedFriendListResponse.class,
                70001);
    }

    public void onEvent(MtopMilavanStationGetAuthorizedFriendListResponse response) {
        // An event is posted only when both the response and its data are non-null, so in those
        // cases listeners hear nothing; the model list itself is forwarded as is, including null
        // or empty.
        if (response != null) {
            if (response != null && response.getData() != null) {
                List<AuthorizeFriendGetListDTO> friendListDataModel = response.getData().getModel();
                mEventBus.post(new AuthorizeFriendGetListEvent(friendListDataModel));
            }
        }
    }
/*获取授权好友列表请求end*/


/*删除授权好友请求begin*/

    public void delAuthorizedFriend(String delFriendMobile) {
        MtopMilavanStationDelAuthorizedFriendRequest request = new
                MtopMilavanStationDelAuthorizedFriendRequest();
        // The mobile number is the only field set, and it selects the friend to remove.
        request.setMobile(delFriendMobile);
        startRequest(request, MtopMilavanStationDelAuthorizedFriendResponse.class,
                70002);
    }

    public void onEvent(MtopMilavanStationDelAuthorizedFriendResponse response) {
        if (response != null) {
            if (response != null && response.getData() != null) {
                AuthorizeFriendDelFriendDTO delFriendDataModel = response.getData().getModel();
                mEventBus.post(new AuthorizeFriendDelFriendEvent(delFriendDataModel));
            }
        }
    }
/*删除授权好友请求end*/


/*添加授权好友请求begin*/


    public void addAuthorizedFriend(String addFriendName, String addFriendMobile) {
        MtopMilavanStationAddAuthorizedFriendRequest request = new
                MtopMilavanStationAddAuthorizedFriendRequest();

        // Both name and mobile are set before the request is sent.
        request.setName(addFriendName);
        request.setMobile(addFriendMobile);

        startRequest(request, MtopMilavanStationAddAuthorizedFriendResponse.class,
                70002);
    }

    public void onEvent(MtopMilavanStationAddAuthorizedFriendResponse response) {
        // Same rule as the other handlers: no event is posted unless the response and its data are
        // non-null.
        if (response != null) {
            if (response != null && response.getData() != null) {
                AuthorizeFriendAddFriendDTO addFriendDataModel = response.getData().getModel();
                mEventBus.post(new AuthorizeFriendAddFriendEvent(addFriendDataModel));
            }
        }
    }

    /**
     * Every ErrorEvent delivered here is reposted wrapped, with no check on its request type.
     */
    public void onEvent(ErrorEvent event) {
        mEventBus.post(new BaseErrorEvent(event));
    }
/*添加授权好友请求end*/

}
