package com.milavan.wireless.smart_im.handler.dxevent.handle;

/**
 * The answer's model holds the user token that opens the user's page.
 */
public class MtopMilavanBffPackageLoopFetchnsusertokenCnResponseData {

    private Model model;

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public static class Model {
        private String userToken;

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }
    }
}
