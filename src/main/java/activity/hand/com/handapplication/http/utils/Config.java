package activity.hand.com.handapplication.http.utils;

/**
 * api列表
 *
 */

public class Config {

    /**
     * 服务器地址
     */
    public static final String IP = "203.0.113.10";
    /**
     * Kept as a String so it joins by plain concatenation. With IP it forms the host part shared
     * by SERVER_HOME and LOGIN_SERVER, the only two values built from them directly.
     */
    public static final String PORT = "8081";

    /**
     * 域名
     */
    public static final String SERVER_HOME = "http://"+ IP + ":"+PORT+"/api/";
    /**
     * 用户认证
     */
    public static final String LOGIN_SERVER = "http://"+ IP + ":"+PORT+"/OAuth/Token";// 登录

    /**
     * 获取验证码，登陆获取
     */
    public static final String GET_OAUTH_LOGIN = SERVER_HOME+ "Sms/LoginValicode";
    /**
     * Sibling of GET_OAUTH_LOGIN under the same Sms/ path. The three code endpoints differ only in
     * their last segment, so this one resolves to SERVER_HOME followed by Sms/RegisterValicode.
     */
    public static final String GET_OAUTH_REGISGER = SERVER_HOME+ "Sms/RegisterValicode";
    public static final String GET_OAUTH_FORGET = SERVER_HOME+ "Sms/ForgetValicode";

    /**
     * 注册
     */
    public static final String REGISTER = SERVER_HOME+"MemberInfo/Register";
    /**
     * 忘记密码
     */
    public static final String RESET_PWD = SERVER_HOME+"MemberInfo/ForgetPassword";

    /**
     * 语音 图片
     */
    public static final String POST_FISHVOICE = SERVER_HOME+"Image/FishVoice";
    /**
     * POST_UPDATEHEADIMG targets Image/HeadImg while POST_INFOUPDATEHEADIMG targets
     * MemberInfo/UpdateHeadImg. These are two different routes, so switching a caller between them
     * changes which server path it hits.
     */
    public static final String POST_UPDATEHEADIMG = SERVER_HOME+"Image/HeadImg";
    /**
     * Despite the 2 suffix, the path is Image/OrderCommentImg, a different resource from
     * Image/HeadImg rather than a second route to the same one.
     */
    public static final String POST_UPDATEHEADIMG2 = SERVER_HOME+"Image/OrderCommentImg";

    /**
     *  客服中心
     */
    public static final String GET_QSOPHONE =SERVER_HOME+ "QSO/Phone";

    /**
     * 获取AppVersion
     */
    public static final String GET_APPVERSION = SERVER_HOME+"App/Version";

    /**
     * 获取顶部列表数据
     */
    public static final String POST_TOPTYPE = SERVER_HOME + "Index/TypeInfo?order=";

    /**
     * 获取滚动banner和首页展示的列表数据
     */
    public static final String POST_TOPBUSINESS = SERVER_HOME+"Index/TypeBusinessOrBanner";

    /**
     * Ends in "?order=", so the caller appends the order value; for a value v the request URL is
     * SERVER_HOME + "Index/AllBannerPaly?order=" + v. Nothing here encodes v, so any escaping is
     * left to the caller.
     */
    public static final String POST_TOPBUSBANNER = SERVER_HOME + "Index/AllBannerPaly?order=";

    /**
     * 获取所有房间或菜品
     */
    public static final String POST_BUSINESS_ROOM = SERVER_HOME + "Index/BusinessRoomsOrCommondity?businessid=";

    /**
     * 获取商家详情--版本2
     */
    public static final String GET_Business2 = SERVER_HOME+"Business2/Detail";
    /**
     * 商家展示房间的列表
     */
    public static final String GET_BUSINESS_DETAILS = SERVER_HOME + "Index/BusinessInfoByid2?";

    /**
     * 获取我的工作台
     */
    public static final String GET_COLLECTION = SERVER_HOME + "Index";

    /**
     * 获取我的收藏
     */
    public static final String GET_MYCOLLECTION = SERVER_HOME + "MemberInfo/Mycollection2";

    /**
     * 删除我的收藏
     */
    public static final String GET_DELETECOLLECTION = SERVER_HOME + "MemberInfo/DeleteMycollection";

    /**
     * 获取所有房间
     */
    public static final String POST_ROOMS = SERVER_HOME + "Index/Rooms?businessid=";


    /**
     * 获取城市列表
     */
    public static final String GET_CITY = SERVER_HOME  + "City/CityInfo?order=";

    /**
     * 获取房间的所有留言
     */
    public static final String POST_LEAVPESSAGE = SERVER_HOME +"Index/LeavPessage";

    /**
     * 获取所有订单状态，未付款
     */
    public static final String GET_INDEX_TEMPORDER = SERVER_HOME + "Index/OrderTemp";

    /**
     * 获取所有订单状态，集体点餐
     */
    public static final String GET_INDEX_INFOORDER = SERVER_HOME + "Index/OrderInfo";

    /**
     * 获取所有订单状态，预定和进行中
     */
    public static final String GET_GPUWUCHE_INFOORDER = SERVER_HOME + "Order/OrderlistAll";

    /**
     * 删除订单
     */
    public static final String GET_DELETEORDER = SERVER_HOME + "Index/DeletOrderTempByid";

    /**
     * 获取购物车中的数据
     *
     */
    public static final String POST_FEIQUNZHU = SERVER_HOME + "Index/CommdityTemp";

    /**
     * 获取购物车中的数据
     *
     */
    public static final String POST_QUNZHU = SERVER_HOME + "Index/CommdityTempQunZhu";

    /**
     * 创建房间的方法
     *
     */
    public static final String POST_CHUANGJIANFANGJIAN = SERVER_HOME + "Order/Add";
    /**
     * Differs from POST_CHUANGJIANFANGJIAN only in the final Add2 segment; both routes exist side
     * by side and each caller picks one.
     */
    public static final String POST_CHUANGJIANFANGJIAN2 = SERVER_HOME + "Order/Add2";

    /**
     * 获取是否添加
     */
    public static final String GET_ISROOM = SERVER_HOME + "Index/IsRommState";

    /**
     * 添加订单
     */
    public static final String POST_ADDORDER = SERVER_HOME + "Index/AddOrderInfo";

    /**
     * 获取微信支付信息
     *
     */
    public static final String GET_ORDER_WEIXIN = SERVER_HOME + "Index/WeiChartPayZhiFuDingJin";

    /**
     * 获取支付宝支付信息
     *
     */
    public static final String GET_ORDER_ZHIFUBAO = SERVER_HOME+ "Index/ZhiFuBaoPayZhiFuDingJin";

    /**
     * 获取登录人好友列表
     */
    public static final String GET_Friends =SERVER_HOME+ "Friends/Friends";

    /**
     * 通过手机号获取好友
     */
    public static final String POST_FRIENDSBYPHONE = SERVER_HOME + "Friends/FriendsMembersByPhone";

    /**
     * 添加好友
     */
    public static final String POST_ADDFRIEND = SERVER_HOME + "Friends/FriendsInfo?memberinfo1id=";

    /**
     * Uses the singular Friend/ prefix, unlike the Friends/ group above, so it and
     * POST_FRIENDREMARK live under a different path from POST_ADDFRIEND.
     */
    public static final String POST_AUTOADD =SERVER_HOME+ "Friend/AutoAdd";


    public static final String POST_FRIENDREMARK = SERVER_HOME + "Friend/Remark";

    /**
     * 获取所有的广告实例
     */
    public static final String POST_ALLADVERS = SERVER_HOME + "Advert/AllAdvers";

    /**
     * 获取广告详情
     */
    public static final String GET_ADVERTDETAILS = SERVER_HOME + "Advert/AdvertDetail";

    /**
     * 获取广告一个
     * 会判读是返回的实体还是图文
     */
    public static final String POST_ADVERTEXTIMAGE = SERVER_HOME + "Advert/AdverTextImageByid";

    /**
     * 我的好友
     *
     */
    public static final String GET_ORDER_Friends = SERVER_HOME + "Order/OrderMemberList";

    /**
     * 用户信息
     *
     */
    public static final String GET_MERCHANT_INFO = SERVER_HOME + "MemberInfo/Memberinfo";

    /**
     * 修改用户信息
     *
     */
    public static final String POST_CHANGEINFO = SERVER_HOME + "MemberInfo/ChangeMemberinfo";

    public static final String POST_MEMMASSAGE = SERVER_HOME + "MemberInfo/MemberMassage";

    /**
     * 系统消息
     */
    public static final String GET_SYSTEMMASSAGE = SERVER_HOME + "MemberInfo/MySystemMassage";
    public static final String GET_DELETESYSTEMMASSAGE = SERVER_HOME + "MemberInfo/DeleteSystemMassage ";


    /**
     * 修改用户头像
     *
     */
    public static final String POST_INFOUPDATEHEADIMG = SERVER_HOME + "MemberInfo/UpdateHeadImg";

    /**
     * 我的账号
     */
    public static final String GET_ACCOUNTINFO = SERVER_HOME +"MemberInfo/AccountInfo";

    /**
     * 设置默认收款账号
     */
    public static final String SET_DEFAULT_ACCOUNTS = SERVER_HOME + "MemberInfo/AccountUpdate";

    /**
     * 提现
     */
    public static final String GET_MONEYWITHDRAW = SERVER_HOME +"MemberInfo/MoneyWithdraw";

    /**
     * 支付添加
     */
    public static final String POST_PAYADD = SERVER_HOME +"MemberInfo/PayAccountAdd";

    /**
     * 提现存入信息
     */
    public static final String GET_MONEYOPERATION=SERVER_HOME + "MemberInfo/MoneyOperation";

    /**
     * 收藏背景
     */
    public static final String GET_MYLABLE_TYPE=SERVER_HOME+"MemberInfo/MyLableType";

    /**
     * 后台获取的所有的背景
     */
    public static final String GET_ALLLABLE_TYPE=SERVER_HOME+"Advert/AllLableType";

    /**
     * 添加到我的背景
     */
    public static final String POST_ADDMYLABLE = SERVER_HOME + "Advert/AddMyLable";

    /**
     * 广告红包
     */
    public static final String GET_ADVERTREDMONEY = SERVER_HOME + "Advert/RedMoney?advertid=";

    /**
     * 分享广告获取红包
     */
    public static final String GET_REDSHAREMONEY = SERVER_HOME + "Advert/ShareMoney";
    /**
     * 分享获取红包
     */
    public static final String GET_REDSHARE = SERVER_HOME + "Share/ShareBouns";
    /**
     * 群主设置是否开启设置密码点餐，轮点，群主是者点
     *
     */
    public static final String GET_CHOSINGCOUNT = SERVER_HOME + "Order/OrderChosingCount";

    /**
     * 修改密码
     */
    public static final String POST_PayPasswordReset = SERVER_HOME + "MemberInfo/PayPasswordReset";

    /**
     * 订单详情
     */
    public static final String GET_ORDERDETAIL = SERVER_HOME + "Order/OrderDetail";

    /**
     * 获取推荐
     */
    public static final String GET_RECOMMTUIJIAN = SERVER_HOME + "Recommend/TuiJianBusiness?";

    /**
     * 代理下级
     */
    public static final String GET_JUNIORLIST = SERVER_HOME + "Agent/JuniorList";
    /**
     * Same Agent/ prefix as GET_JUNIORLIST; only the last segment, JuniorCount, differs.
     */
    public static final String POST_JUNIORCOUNT = SERVER_HOME + "Agent/JuniorCount";

    /**
     * Same final path as POST_TOPBUSINESS but under Index2/ instead of Index/, so the two are
     * separate routes. GET_indexsearchhot and GET_Index2RedPacketShow share this Index2/ prefix.
     */
    public static final String POST_Typebusiness = SERVER_HOME+"Index2/TypeBusinessOrBanner";
    /**
     * OrderFoodChoseByOwner here and OrderFoodChose on the next line differ only by the ByOwner
     * suffix. Their field names differ only in CHOSE versus CHOOSE, so check the path when
     * choosing one.
     */
    public static final String POST_ORDERFOODCHOSE = SERVER_HOME+"Order/OrderFoodChoseByOwner";
    public static final String POST_ORDERFOODCHOOSE = SERVER_HOME+"Order/OrderFoodChose";
    public static final String POST_ORDERDELETE = SERVER_HOME+"Order/Delete";
    public static final String POST_ORDERSHUTALL = SERVER_HOME+"Order/OrderShutAll";
    public static final String POST_ORDERQUIT = SERVER_HOME+"Order/OrderQuit";
    public static final String POST_FRIENDSINVITE = SERVER_HOME+"Order/OrderMemberInvite";
    /**
     * Shares the Order/OrderMemberInvite stem with POST_FRIENDSINVITE; the trailing SMS is the
     * only difference between the two paths.
     */
    public static final String GET_SENDMSG = SERVER_HOME+"Order/OrderMemberInviteSMS";
    public static final String POST_ORDERDEDISCOUNTPICK = SERVER_HOME+"Order/discountPick";
    public static final String POST_ORDERDEPOSIPAY = SERVER_HOME+"Order/depositPay";
    /**
     * Ends in "?orderId=", so the caller must append the id; for order id 42 the URL becomes
     * SERVER_HOME + "Order/OrderPaying2?orderId=42".
     */
    public static final String POST_PAYING = SERVER_HOME+"Order/OrderPaying2?orderId=";
    public static final String GET_ORDERJOINLIST = SERVER_HOME+"Order/OrderJoinlist";
    public static final String GET_COMMENTLIST = SERVER_HOME+"Order/Commentlist";
    /**
     * Starts a run of GouWuChe/ paths mixed in among Order/ and Share/ ones; the path prefix, not
     * the field order, tells which group a constant belongs to.
     */
    public static final String GET_ORDERWFK = SERVER_HOME+"GouWuChe/LateOrderInfo";
    public static final String GET_ORDERDLETE = SERVER_HOME+"GouWuChe/DeleteOrderByid";
    public static final String GET_SHARE = SERVER_HOME+"Share/Share";
    /**
     * Same LeavPessage segment as POST_LEAVPESSAGE, but under GouWuChe/ instead of Index/, so it
     * is a separate route.
     */
    public static final String GET_GOUWUCHELEAVPESSAGE = SERVER_HOME+"GouWuChe/LeavPessage";
    /**
     * The field name speaks of a member list, yet the path is Order/DiscountList; the path is what
     * the server receives.
     */
    public static final String GET_ORDERMERBERLIST = SERVER_HOME+"Order/DiscountList";
    public static final String GET_GOUWUCHEBYORDER = SERVER_HOME+"GouWuChe/GouWuCheCommodityByOrderid";
    /**
     * Share/ShareOrder and Share/ShareOrder2 on the next line are distinct routes, while GET_SHARE
     * above uses Share/Share.
     */
    public static final String GET_SHAREORDER = SERVER_HOME+"Share/ShareOrder";
    public static final String GET_SHAREORDER2 = SERVER_HOME+"Share/ShareOrder2";



    /**
     *******Order2*********
     */
    public static final String POST_Order2 = SERVER_HOME+"Order2";//分页
    /**
     * Order2/Init. POST_Order2 just above is the bare Order2 segment with no trailing path, so it
     * resolves to SERVER_HOME + "Order2".
     */
    public static final String GET_Order2 = SERVER_HOME+"Order2/Init";
    public static final String GET_Order2Cart = SERVER_HOME+"Order2/Cart";//购物车
    public static final String GET_Order2Members = SERVER_HOME+"Order2/Members";//成员
    public static final String GET_Order2OrderFood = SERVER_HOME+"Order2/OrderFood";//点餐页面
    /**
     * Uses the Order/ prefix, not Order2/, even though it sits inside the Order2 block; the same
     * holds for the next three and for POST_ORDERCOMMENT.
     */
    public static final String GET_ORDERPICKINIT = SERVER_HOME+"Order/OrderPickInit";//select菜单标签
    public static final String GET_ORDERPICKEON = SERVER_HOME+"Order/OrderPickOn";
    public static final String GET_ORDERPICKED = SERVER_HOME+"Order/OrderPicked";
    public static final String GET_ORDERPICKECOMPLETE = SERVER_HOME+"Order/OrderPickComplete";
    /**
     * Scan/FoodAdd and Order2/FoodAdd on the next line share the last segment but differ in
     * prefix, so the two submissions go to different routes.
     */
    public static final String POST_ScanFoodAdd = SERVER_HOME+"Scan/FoodAdd";//提交扫码点餐
    public static final String POST_Order2FoodAdd = SERVER_HOME+"Order2/FoodAdd";//提交扫码点餐
    public static final String GET_Order2FoodAddInit = SERVER_HOME+"Order2/FoodAddInit";//点餐
    public static final String POST_ORDERCOMMENT= SERVER_HOME+"Order/OrderComment";//评价
    public static final String GET_ScanScan = SERVER_HOME+"Scan/Scan";//点餐
    /**
     * Ends in "?orderIds=" with a plural key, so the caller appends one or more ids; this string
     * does not fix how several ids are joined.
     */
    public static final String POST_Order2Delete = SERVER_HOME+"Order2/Delete?orderIds=";
    /**
     * Quit, Cancel, BalanceQuery and BalanceCancel each end in "?orderId=" and need a single id
     * appended; for example, 42 gives Order2/Quit?orderId=42.
     */
    public static final String POST_Order2Quit = SERVER_HOME+"Order2/Quit?orderId=";
    public static final String POST_Order2Cancel = SERVER_HOME+"Order2/Cancel?orderId=";
    public static final String POST_Order2BalanceQuery = SERVER_HOME+"Order2/BalanceQuery?orderId=";
    /**
     * Unlike its neighbours, this path has no "?orderId=" key, so the order id is not carried in
     * the URL string.
     */
    public static final String POST_Order2OrderBalance = SERVER_HOME+"Order2/OrderBalance";
    public static final String POST_Order2BalanceCancel = SERVER_HOME+"Order2/BalanceCancel?orderId=";
    public static final String GET_Order2Commentlist = SERVER_HOME+"Order2/Commentlist";//评价列表
    /**
     * Like the Quit and Cancel routes, it expects one order id appended after "?orderId=".
     */
    public static final String POST_Order2depositQueryt = SERVER_HOME+"Order2/depositQuery?orderId=";//押金查询
    public static final String POST_Order2Comment = SERVER_HOME+"Order2/Comment";//评价
    public static final String POST_Order2AddQR = SERVER_HOME+"Order2/AddQR";
    public static final String POST_Order2OrderSubmit = SERVER_HOME+"Order2/OrderSubmit";//扫码点餐，提交钱付押金
    public static final String GET_Order2OrderDetail = SERVER_HOME+"Order2/OrderDetail";//关联订单详情
    public static final String GET_Order2SubmitInit = SERVER_HOME+"Order2/SubmitInit";
    public static final String GET_Order2OrderList = SERVER_HOME+"Order2/OrderList";//订单列表
    public static final String POSTS_Order2Add = SERVER_HOME+"Order2/Add";

    /**
     * SubmitCancel and SubmitBack each take one order id appended after "?orderId=".
     */
    public static final String POST_Order2SubmitCancel = SERVER_HOME+"Order2/SubmitCancel?orderId=";//取消提交
    public static final String POST_Order2SubmitBack = SERVER_HOME+"Order2/SubmitBack?orderId=";//提交退单


    /**
     *******Ticket*********
     */
    public static final String GET_TicketMyTicket = SERVER_HOME+"Ticket/MyTicket";
    public static final String GET_TicketUsableList = SERVER_HOME+"Ticket/UsableList";
    /**
     * Ends in "?ticketids=", so the caller appends the ticket ids; for a single id 7 the URL ends
     * in Ticket/Draw?ticketids=7.
     */
    public static final String POST_TicketDraw = SERVER_HOME+"Ticket/Draw?ticketids=";
    public static final String GET_TicketDrawableList = SERVER_HOME+"Ticket/DrawableList";
    /**
     * The query key here is memberTicketids, not ticketids as in POST_TicketDraw, so deleting
     * takes a differently named id from drawing.
     */
    public static final String POST_TicketDelete = SERVER_HOME+"Ticket/Delete?memberTicketids=";


    /**
     *******Member2*********
     */
    public static final String GET_Member2State = SERVER_HOME+"Member2/State";//我的signature


    /**
     *******MemberInfo*********
     */
    public static final String POST_REFLECT = SERVER_HOME+"MemberInfo/Reflect";
    public static final String GET_MONYPAYPWD = SERVER_HOME+"MemberInfo/MemberinfoByMoneyAndPayPwd";
    public static final String POST_UPDATEPWD = SERVER_HOME+"MemberInfo/UpadatePayPwd";

    /**
     * Sits after the MemberInfo block but uses the Order/ prefix, like the other Order/ routes
     * further up.
     */
    public static final String GET_ORDERDEDUCTLIST = SERVER_HOME+"Order/Deductlist";

    /**
     *热门商家列表
     */
    public static final String GET_indexsearchhot = SERVER_HOME + "Index2/SearchHot";


    /***************↓↓↓↓↓↓↓↓↓↓↓红包↓↓↓↓↓↓↓↓↓↓**********************/
    /**
     * 红包分享显示
     */
    public static final String GET_Index2RedPacketShow = SERVER_HOME + "Index2/RedPacketShow";

}
