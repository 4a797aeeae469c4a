package unnamed;

/**
 * The account server's requests; endpoint is the path under the server's address. The OAuth
 * providers' paths are the ones MainActivityAction hands them as state.
 */
public enum AuthRequestType {
    AuthEmail("/api/auth/email"),
    AuthGoogle("/api/auth/google"),
    AuthFacebook("/api/auth/facebook"),
    Register("/api/auth/register"),
    ResetPassword("/api/auth/reset_password"),
    UserInfo("/api/user"),
    Picture("/api/user/picture"),
    RemoveDevice("/api/user/device"),
    Logout("/api/auth/logout"),
    Delete("/api/user/delete");

    public final String endpoint;

    AuthRequestType(String endpoint) {
        this.endpoint = endpoint;
    }
}
