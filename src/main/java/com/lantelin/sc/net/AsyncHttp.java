/*
 * Sends form-encoded POST requests through an AsyncHttpClient and turns each reply into a typed
 * response object for an AsyncHttpListener. postData fills a string map from the Request, picks
 * either a full URL carried in request.code or SERVER_HOST plus a path, and uses this instance as
 * the response handler; the two postDataWebService overloads instead post a SOAP string built from
 * a string resource. On success, onSuccess decodes the body as UTF-8, may unwrap it through
 * WebServiceHandler, copies the client's cookie store and JSESSIONID into static MyCookieStore
 * fields, and hands the Gson-parsed object to finishListener. Failures reach failedListener, or
 * come back to this handler as message 1.
 */
package com.lantelin.sc.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lantelin.sc.R;
import com.lantelin.sc.net.request.Request;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.ReflectUtil;
import com.lantelin.sc.vo.MyCookieStore;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * HTTP异步连接类
 */
public class AsyncHttp extends AsyncHttpResponseHandler {
    //*************************************
    // INTERFACE
    //*************************************
    /**
     * 通信监听器接口
     */
    public interface AsyncHttpListener {
        /**
         * 返回正确的reponse
         */
        Class<? extends Response> getReponseClass();

        /**
         * Called from onStart, before any reply arrives, and only when a listener was given.
         */
        void startListener();

        /**
         * Receives the object Gson built from the reply, typed by getReponseClass.
         */
        void finishListener(Response res);

        /**
         * Receives only the Throwable from onFailure; status code and body are not passed on.
         */
        void failedListener(Throwable error);
    }

    //*************************************
    // CONST
    //*************************************
    public static final String SERVER_HOST = "https://app.carmall.example";
    public static final String POST_1 = "/app/user/login.json";
    public static final String POST_2 = "/app/user/register.json";
    public static final String POST_3 = "/app/user/logout.json";
    public static final String POST_4 = "/app/data/noticelist.json";
    public static final String POST_5 = "/app/user/modifypassword.json";
    public static final String POST_6 = "/app/data/getdialoginfo.json";
    public static final String POST_7 = "/app/data/appdestroypre.json";
    public static final String POST_8 = "/app/data/appsalepre.json";
    public static final String POST_9 = "/app/data/appvippre.json";
    public static final String POST_10 = "/app/data/vipreplist.json";
    public static final String POST_11 = "/app/data/salereplist.json";
    public static final String POST_12 = "/app/data/destroyreplist.json";
    public static final String POST_13 = "/app/data/updateappvippre.json";
    public static final String POST_14 = "/app/data/updateappsalepre.json";
    public static final String POST_15 = "/app/data/updateappdestroypre.json";
    public static final String POST_16 = "/app/data/getcommentedinfolist.json";
    public static final String POST_17 = "/app/data/getcommentedinfo.json";
    public static final String POST_18 = "/app/data/applyproperty.json";
    public static final String POST_19 = "/app/data/propertylist.json";
    public static final String POST_20 = "/app/data/updateproperty.json";
    public static final String POST_21 = "/app/data/updateuserinfo.json";
    public static final String POST_22 = "/app/data/agencycert.json";
    public static final String POST_23 = "/app/data/getagencylist.json";
    public static final String POST_231 = "/app/data/agencylist.json";
    public static final String POST_24 = "/app/data/cjdproductlist.json";
    public static final String POST_25 = "/app/data/getorderlist.json";
    public static final String POST_26 = "/app/data/getreportlist.json";
    public static final String POST_27 = "/app/data/getpushreportlist.json";
    public static final String POST_28 = "/app/data/updateorderinfo.json";
    public static final String POST_29 = "/app/data/getcarreport.json";
    public static final String POST_30 = "/app/data/getagencycontactlist.json";
    public static final String POST_31 = "/app/data/pushreport.json";
    public static final String POST_32 = "/app/user/getsmscode.json";
    public static final String POST_33 = "/app/user/resetpassword.json";
    public static final String POST_34 = "/app/data/report/postattach.json";
    public static final String POST_35 = "/app/data/getnewestcpninfolist.json";
    public static final String POST_36 = "/app/data/viewagencycpninfo.json";
    public static final String POST_37 = "/app/data/favoritecpninfo.json";
    public static final String POST_38 = "/app/data/categorytype.json";
    public static final String POST_38_1 = "/app/data/pcategorytype.json";
    public static final String POST_39 = "/app/data/sendmessageinfo.json";
    public static final String POST_40 = "/app/data/memmsglist.json";
    public static final String POST_41 = "/app/user/userinfo.json";
    public static final String POST_42 = "/app/data/sendsmsinfo.json";
    public static final String POST_43 = "/app/data/favoritecpnstatus.json";
    public static final String POST_44 = "/app/data/memhistorymsglist.json";
    public static final String POST_45 = "/app/data/getmemhistorymsglist.json";
    public static final String POST_46 = "/app/data/getcpncommentlist.json";
    public static final String POST_47 = "/app/data/savecpncomment.json";
    public static final String POST_48 = "/app/data/feedbacksubmit.json";
    public static final String POST_49 = "/app/data/getcpninfolist.json";
    public static final String POST_50 = "/app/data/getfavoritecpninfolist.json";
    public static final String POST_51 = "/app/data/usergetcpninfo.json";
    public static final String POST_52 = "/app/data/getallcpndefine.json";
    public static final String POST_53 = "/app/data/searchcpn.json";
    public static final String POST_54 = "/app/data/getagencycpninfolist.json";
    public static final String POST_55 = "/app/data/updatepropertyservice.json";
    public static final String POST_56 = "/app/data/getagencyinfo.json";
    public static final String POST_57 = "/app/data/locationpolicysearch.json";
    public static final String POST_58 = "/app/data/updatecpninfo.json";
    public static final String POST_59 = "/app/data/supportbrand.json";
    public static final String POST_60 = "/app/data/getreportinfo.json";
    public static final String POST_61 = "/app/data/reportdetail.json";
    public static final String POST_62 = "/app/data/getagencyorderlist.json";
    public static final String POST_63 = "/app/data/parainterfcae.json";
    public static final String POST_64 = "/app/data/getmarketlist.json";
    public static final String POST_65 = "/app/data/cpnmatureremind.json";
    public static final String POST_66 = "/app/data/payinfo.json";
    public static final String POST_67 = "/app/data/payupdatestatus.json";
    public static final String POST_68 = "/app/data/version/system/verification.json";
    public static final String POST_69 = "/app/data/getUnreadNotice.json";
    public static final String POST_70 = "/app/data/getUnreadMessage.json";
    public static final String POST_71 = "/app/data/deleteMsg.json";
    public static final String POST_72 = "/app/data/deleteNotice.json";
    public static final String POST_73 = "/app/data/invlist.json";
    public static final String POST_74 = "/app/data/viewcardetail.json";
    public static final String POST_75 = "/app/data/getcpncatlist.json";
    public static final String POST_76 = "/app/data/policylist.json";
    public static final String POST_77 = "/app/data/preremind.json";
    public static final String POST_78 = "/app/data/agencyinfo.json";
    public static final String POST_79 = "/app/shop/submittradercert.json";
    public static final String POST_80 = "/app/shop/traderaddnewproduct.json";
    public static final String POST_81 = "/app/shop/getshopcatelist.json";
    public static final String POST_82 = "/app/shop/gettradercertinfo.json";
    public static final String POST_83 = "/app/shop/getproductlist.json";
    public static final String POST_84 = "/app/shop/adddeliveryaddress.json";
    public static final String POST_85 = "/app/shop/deliveryaddresslist.json";
    public static final String POST_86 = "/app/shop/deletedeliveryaddress.json";
    public static final String POST_87 = "/app/shop/updatedeliveryaddress.json";
    public static final String POST_88 = "/app/shop/addproducttocart.json";
    public static final String POST_89 = "/app/shop/getproducttocart.json";
    public static final String POST_90 = "/app/shop/deleteproducttocart.json";
    public static final String POST_91 = "/app/shop/viewshopdetail.json";
    public static final String POST_92 = "/app/shop/addproducttoorder.json";
    public static final String POST_93 = "/app/shop/getorderlist.json";
    public static final String POST_94 = "/app/shop/cancelorder.json";
    public static final String POST_95 = "/app/shop/payshoporder.json";
    public static final String POST_96 = "/app/shop/addcomplainant.json";
    public static final String POST_97 = "/app/shop/configtradercate.json";
    public static final String POST_98 = "/app/shop/traderaddnewproduct.json";
    public static final String POST_99 = "/app/shop/gettradershopcatelist.json";
    public static final String POST_100 = "/app/shop/uploadshoppicture.json";
    public static final String POST_101 = "/app/shop/downproduct.json";
    public static final String POST_102 = "/app/shop/grantcurrency.json";
    public static final String POST_103 = "/app/shop/addlogistics.json";
    public static final String POST_104 = "/app/shop/getlogistics.json";
    public static final String POST_105 = "/app/shop/carcurrencylist.json";
    public static final String POST_106 = "/app/shop/usercurrencylist.json";
    public static final String POST_107 = "/app/shop/activatecurrency.json";
    public static final String POST_108 = "/app/shop/userorderlist.json";
    public static final String POST_109 = "/app/shop/addshopback.json";
    public static final String POST_110 = "/app/shop/automatic.json";
    public static final String POST_111 = "/app/shop/getcurrencytype.json";
    public static final String POST_112 = "/app/shop/getonecate.json";
    public static final String POST_113 = "/app/shop/autoexpire.json";
    public static final String POST_114 = "/app/shop/userpay2sc.json";
    public static final String POST_115 = "/app/shop/getteaderpaylist.json";
    public static final String POST_116 = "/app/shop/getcarbaseid.json";
    public static final String POST_117 = "/app/shop/getarealist.json";
    public static final String POST_118 = "/app/shop/getpostpriceinfo.json";
    public static final String POST_119 = "/app/shop/getsimilarity.json";
    public static final String POST_120 = "/app/shop/updatecartnum.json";
    public static final String POST_121 = "/app/shop/vieworderdetail.json";
    public static final String POST_122 = "/app/shop/getcarstatuslist.json";
    public static final String POST_123 = "/app/shop/mobilebyusername.json";
    public static final String POST_124 = "/app/shop/updateproductbaseinfo.json";
    public static final String POST_125 = "/app/shop/getproductpic.json";
    public static final String POST_126 = "/app/shop/deleteproductpicture.json";
    public static final String POST_127 = "/app/shop/getcomplainantlist.json";
    public static final String POST_128 = "/app/shop/getuserpaylist.json";
    public static final String POST_129 = "/app/shop/getordercomp.json";
    public static final String POST_130 = "/app/shop/updatecomplainant.json";
    public static final String POST_131 = "/app/shop/deleteproduct.json";
    public static final String POST_132 = "/app/shop/upproduct.json";
    public static final String POST_133 = "/app/shop/producthistory.json";
    public static final String POST_134 = "/app/shop/getuserhistory.json";
    public static final String POST_135 = "/app/data/dictinterfcae.json";
    public static final String POST_136 = "/app/shop/getpropertylist.json";
    public static final String POST_137 = "/app/shop/addnewproductproperty.json";
    public static final String POST_138 = "/app/shop/insertproperty.json";
    public static final String POST_139 = "/app/shop/deliveryinfo.json";
    public static final String POST_140 = "/app/shop/updateproductproperty.json";
    public static final String POST_141 = "/app/shop/deleteproperty.json";
    public static final String POST_142 = "/app/shop/updatespecpicurl.json";
    public static final String POST_143 = "/app/shop/orderremind.json";
    public static final String POST_144 = "/app/shop/getsendcount.json";
    public static final String POST_145 = "/app/ping/alipay.json";
    public static final String POST_146 = "/app/site/saveComment.json";
    public static final String POST_147 = "/app/site/preBuyCar.json";
    public static final String POST_148 = "/uss/user/login.json";
    public static final String POST_149 = "/uss/user/ussindex.json";
    public static final String POST_150 = "/app/site/submitError.json";
    public static final String POST_151 = "/app/site/getBuyCarLogList.json";
    public static final String POST_152 = "/app/site/addToFavorite.json";
    public static final String POST_153 = "/app/data/carprompt.json";
    public static final String POST_154 = "/app/data/uploadpic.json";

    //*************************************
    // VARIABLE
    //*************************************
    private Context mContext;
    /**
     * May be null; every callback checks it before use, and onSuccess then skips parsing and
     * cookie capture entirely.
     */
    private AsyncHttpListener mHttpListener;
    /**
     * Each AsyncHttp owns its own client, so cancelPost and the cookie store read in onSuccess
     * cover only requests made through this instance.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    /**
     * The same Gson logs outgoing requests and parses replies; the date pattern means Date fields
     * in replies must look like "2020-01-31 08:05:00".
     */
    private Gson mGson;

    //*************************************
    // CONSTRUCT
    //*************************************
    public AsyncHttp(Context context, AsyncHttpListener httpListener) {
        this.mContext = context;
        this.mHttpListener = httpListener;


        // A reply date in any other layout makes fromJson throw instead of producing a response.
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    //*************************************
    // listener
    //*************************************
    @Override
    public void onStart() {
        if (mHttpListener != null) {
            mHttpListener.startListener();
        }
    }

    /**
     * Runs on the handler's thread once the server answers; the body is decoded here, optionally
     * unwrapped, then parsed into the listener's response class.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {
        String string;
        try {
            string = new String(responseBody, "utf-8");

            Log.e("JSON",string+"");
            // If any of these markers is found, the body is treated as ready-made JSON and the
            // SOAP unwrapping below is skipped; any reply containing the plain word "list"
            // anywhere is also taken as is.
            int postion = string.indexOf("<div");
            int postion1 = string.indexOf("<span");
            int postion2 = string.indexOf("<img");
            int postion3 = string.indexOf("list");

            // A further fixed text marker that also disables the unwrapping.
            int postion5 = string.indexOf("\u9356\u693e\u542b\u6fb6\u2541\u57c4\u6d7c\u71b6\u7b1f\u93c3\u0444\u6e80\u9354\u3128\u6e85\u7f01\u5fd5\u90af\u93c8\u5910\u6aba\u934f\ue100\u5f83");
            if (mHttpListener != null) {
                try {
                    // plain responses are wrapped in a SOAP envelope and the <return> content is extracted
                    if(  postion == -1  &&  postion1 == -1  && postion2 == -1 && postion3 == -1 && postion5 == -1  ){
                        // Escaping "&" before "<" matters: done the other way, the "&" of each new
                        // "&lt;" would be escaped again into "&amp;lt;". For a body a<b&c the
                        // envelope holds a&lt;b&amp;c and the parser gives back a<b&c unchanged.
                        WebServiceHandler handler = parseXmlString("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns2:processResponse xmlns:ns2=\"http://webservice.server.adr.com/\"><return>"
                                + string.replace("&", "&amp;").replace("<", "&lt;")
                                + "</return></ns2:processResponse></soap:Body></soap:Envelope>");
                        // If the envelope held no return element, getContent is null and that null
                        // is what Gson receives.
                        string = handler.getContent();
                    }

                    // The cast relies on this client being backed by a DefaultHttpClient, since
                    // only that type exposes getCookieStore here.
                    DefaultHttpClient httpclient = (DefaultHttpClient) client.getHttpClient();
                    // Publishes the live cookie store in a static field so code outside this class
                    // can reuse the session cookies after any successful reply.
                    MyCookieStore.cookieStore=httpclient.getCookieStore();
                    List<Cookie> cookies = httpclient.getCookieStore().getCookies();
                    for (int i = 0; i < cookies.size(); i++) {
                        // The test is whether the cookie's domain is a substring of SERVER_HOST,
                        // so a domain of "app.carmall.example" or "carmall.example" matches; if
                        // several JSESSIONID cookies match, the last one in the list wins.
                        if("JSESSIONID".equals(cookies.get(i).getName())&&
                                SERVER_HOST.indexOf(cookies.get(i).getDomain())!=-1
                                ){
                            MyCookieStore.jSsionId = cookies.get(i).getValue();
                        }

                    }

                    // The listener decides the target class, so one handler serves every endpoint.
                    mHttpListener.finishListener(mGson.fromJson(string,
                            mHttpListener.getReponseClass()));


                } catch (SAXException e) {
                    // XML parse failures are sent back to this handler as message 1 carrying the
                    // exception, and finishListener is not called.
                    sendMessage(obtainMessage(1, new Object[] { e, null }));
                } catch (IOException e) {
                    sendMessage(obtainMessage(1, new Object[] { e, null }));
                } catch (ParserConfigurationException e) {
                    sendMessage(obtainMessage(1, new Object[] { e, null }));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // A decoding failure is only printed; the listener gets neither finishListener nor
            // failedListener.
            e.printStackTrace();
        }

    }

    /**
     * Network errors and non-2xx replies arrive here from the library.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {


        if (mHttpListener != null) {
            mHttpListener.failedListener(error);
        }
    }

    //*************************************
    // METHOD
    //*************************************
    public void postData(Request request) {


        // Any exception while building or sending the request is caught below and reported as
        // message 1 instead of being thrown to the caller.
        try {
            Log.v("log", "post data:" + mGson.toJson(request));
            HashMap<String, String> data = new HashMap<String, String>();

            // Fills the map from the request's fields; the map becomes the form parameters of the
            // POST.
            ReflectUtil.reflect(request, data);


            RequestParams params = new RequestParams(data);

            // 50 000 ms, set on the shared client before every post, so it applies to all later
            // requests of this instance too.
            client.setTimeout(50000);
            // When the sc.server system property is set, it replaces the scheme and host of every
            // target URL; when unset, the normal addresses are used.
            String host = System.getProperty("sc.server"); // 替身服务器地址（如 http://127.0.0.1:8080），未设置时用原地址
            // For these exact codes request.code is already a complete URL rather than a path, so
            // SERVER_HOST must not be prefixed.
            if("https://m.carmall.example/product/detail".equals(request.code) ||
                    "http://api.usedcars.example/api".equals(request.code) ||
                    "http://api-b.carmall.example/api".equals(request.code) ||
                    "http://api.carmall.example/api".equals(request.code)||
                    "http://api.partner.example:10003/api".equals(request.code)||
                    "http://203.0.113.10:8888/fkes/user/getAppSwitch.json".equals(request.code)
				) {
                client.post(mContext, host == null ? request.code : request.code.replaceFirst("^https?://[^/]+", host), params, this);
            }else {
                // Here request.code is a path such as POST_41, joined directly to the base with no
                // slash added.
                client.post(mContext, (host == null ? AsyncHttp.SERVER_HOST : host) + request.code,
                        params, this);
            }

        } catch (Exception e) {
            // Sent as message 1 with the exception, the same path the parse errors in onSuccess
            // use.
            sendMessage(obtainMessage(1, new Object[] { e, null }));
        }

    }

    /**
     * Formats the request's JSON into the request_soap string resource and posts it as a UTF-8
     * body to SERVER_HOST itself, with no path and a null content type; the sc.server override is
     * not applied.
     */
    public void postDataWebService(Request request)
            throws UnsupportedEncodingException {
        Log.v("log", "post data:" + mGson.toJson(request));

        StringEntity stringEntity = new StringEntity(String.format(
                mContext.getString(R.string.request_soap),
                mGson.toJson(request)), "UTF-8");

        client.post(mContext, AsyncHttp.SERVER_HOST, stringEntity, null,
                this);
    }

    /**
     * Same as the overload above, but the caller supplies the text already, so no JSON conversion
     * happens.
     */
    public void postDataWebService(String request)
            throws UnsupportedEncodingException {
        StringEntity stringEntity = new StringEntity(String.format(
                mContext.getString(R.string.request_soap), request),
                "UTF-8");
        client.post(mContext, AsyncHttp.SERVER_HOST, stringEntity, null,
                this);
    }

    /**
     * 取消访问: cancels this screen's requests on the calling thread, so a request posted right
     * after it is not cancelled too.
     */
    public void cancelPost() {
        // Cancels every request started by this client instance, and the true argument lets
        // requests already running be interrupted.
        client.cancelAllRequests(true);
    }

    /**
     * Runs a SAX parse with a fresh WebServiceHandler; a null string skips parsing and returns a
     * handler whose content is null.
     */
    private WebServiceHandler parseXmlString(String xmlString)
            throws SAXException, IOException, ParserConfigurationException {
        //将传递过来的xml格式的字符串进行解析
        WebServiceHandler handler = new WebServiceHandler();
        if (xmlString != null){
            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser()
                    .getXMLReader();
            xmlReader.setContentHandler(handler);
            // Parses synchronously, so the handler's content is final once this returns; malformed
            // XML throws SAXException to onSuccess.
            xmlReader.parse(new InputSource(new StringReader(xmlString)));
        }

        return handler;
    }
}
