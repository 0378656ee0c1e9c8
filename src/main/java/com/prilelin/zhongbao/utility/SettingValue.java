/*
 * Holds the operation names the app uses to call the server API, as plain string constants. The
 * opname argument of SignUtility.GetRequestParams becomes the first segment of the signed request
 * path, so editing a value here changes that segment wherever the constant is passed. The oppara
 * and opname suffixes in the field names mark no difference in use. Each field holds a bare
 * operation string.
 */
package com.prilelin.zhongbao.utility;

public class SettingValue {
    /**
     * Account entry operations: login, registration and requesting a phone verification code.
     */
    public static final String userloginoppara = "userlogin";
    public static final String userregisteroppara = "userregister";
    public static final String phoneverifycodeoppara = "getphoneverifycode";

    /**
     * List and statistics queries for dubbing tasks, revenue shares, payments, in-progress and
     * completed work, withdrawals, settlements and the data index.
     */
    public static final String getdubtasklistoppara = "getdubtasklist";
    public static final String fenchengdatasoppara = "getfenchengdatas";
    public static final String userpaymentdataoppara = "getuserpaymentdata";
    public static final String onroaddatasoppara = "getonroaddatas";
    public static final String getcompletedubtasklistoppara = "getcompletedubtasklist";
    public static final String getwithdrawlistoppara = "getwithdrawlist";
    public static final String getusersettlementlistoppara = "getusersettlementlist";
    public static final String getdataindexoppara = "getdataindex";

    /**
     * User center, identity, withdrawal and bank information operations. Values are sent verbatim,
     * so names without the get prefix, such as userbankinfo, must stay as written.
     */
    public static final String usercenterinfoopname = "getusercenterinfo";
    public static final String useridentityopname = "getuseridentityinfo";
    public static final String troledupclipdatapname = "getroledupclipdata";
    public static final String userallowwithdrawmoneyopname = "getuserallowwithdrawmoney";
    public static final String userbankinfoopname = "userbankinfo";
    public static final String userapplywithdrawopname = "userapplywithdraw";

    public static final String fctaskrolefcdataopname = "getfctaskrolefcdata";
    public static final String getchapterclipinfooppara = "getchapterclipinfo";
    public static final String getdubindexlistoppara = "getdubindexlist";
    public static final String qalistopname = "getqalist";
    public static final String rolesexdataopname = "getrolesexdata";
    public static final String freecopyrightdataopname = "getfreecopyrightdata";

    /**
     * Certification and profile changes: voice and identity certification, avatar upload and
     * password reset.
     */
    public static final String voicecertstepinfoopname = "getvoicecertstepinfo";
    public static final String voicecertinfoopname = "getvoicecertinfo";
    public static final String userdubvoicecertopname = "userdubvoicecert";
    public static final String useridentitycertopname ="useridentitycert";
    public static final String uploaduserheadopname = "uploaduserhead";
    public static final String userresetpasswordopname = "userresetpassword";

    public static final String usertodaydubdataopname = "getusertodaydubdata";
    public static final String freecopyrightpageconfigdataopname = "getfreecopyrightpageconfigdata";

    /**
     * Role try-out dubbing and user info updates.
     */
    public static final String userdubroletryopname = "userdubroletry";
    public static final String upuserinfoopname = "upuserinfo";

    /**
     * Clip dubbing, saving dubbed clips, the learning check and image dubbing.
     */
    public static final String dubclipopname = "dubclip";
    public static final String usersavedubclipopname = "usersavedubclip";
    public static final String checkuserlearnopname = "checkuserlearn";
    public static final String dubimageopname = "dubimage";

    /**
     * App settings, update info, reporting, try-out, account cancellation, customer service and
     * search operations.
     */
    public static final String appsettingopname = "getappsetting";
    public static final String appupdateinfoopname = "getappupdateinfo";
    public static final String reportclickfreebookopname = "reportclickfreebook";
    public static final String dubroletryinfoopname = "getdubroletryinfo";
    public static final String userendfctaskpname = "getuserendfctask";
    public static final String useraccountcancelinfoopname = "getuseraccountcancelinfo";
    public static final String useraccountcancelopname = "useraccountcancel";
    public static final String reportcliperroropname = "reportcliperror";
    public static final String getdubtrylistoppara = "getdubtrylist";
    public static final String kefudataopname = "getkefudata";
    public static final String searchdublistopname = "getsearchdublist";

    /**
     * User hash check and system message operations.
     */
    public static final String checkuserhashopname = "checkuserhash";
    public static final String reportuserreadmessageopname = "reportuserreadmessage";
    public static final String systemmessageopname = "getsystemmessage";

    /**
     * Share image, dubbing invitation and rejection operations.
     */
    public static final String addshareimageopname = "addshareimage";
    public static final String invitedubdataopname = "getinvitedubdata";
    public static final String rejectinvitedubopname = "rejectinvitedub";
    public static final String getdubrejectlistoppara = "getdubrejectlist";
}
