/*
 * Central set of static launchers. Each method builds an explicit Intent for one screen, adds
 * FLAG_ACTIVITY_NEW_TASK, attaches any arguments as extras under fixed string keys, and calls
 * startActivity on the supplied Context. The flag lets callers pass a Context that is not an
 * Activity, such as the application context. The class keeps no state between calls. The extra
 * keys are a contract with the receiving activities, which must read them under the same names and
 * types.
 */
package com.garraro.wlj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garraro.wlj.LogoSplashActivity;
import com.garraro.wlj.MainActivity;
import com.garraro.wlj.bean.AuthDevWrapperBean;
import com.garraro.wlj.bean.CommunityNoticeWrapperBean;
import com.garraro.wlj.bean.MemberInfoWrapperBean;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.bean.OpenDoorRecordWrapperBean;
import com.garraro.wlj.bean.RoomDevicesBean;
import com.garraro.wlj.bean.VisitorPictureWrapperBean;
import com.garraro.wlj.ui.account.AgreementActivity;
import com.garraro.wlj.ui.account.LoginActivity;
import com.garraro.wlj.ui.account.RegisterActivity;
import com.garraro.wlj.ui.community.CommunityFunctionActivity;
import com.garraro.wlj.ui.function.CommunityNoticeActivity;
import com.garraro.wlj.ui.function.CommunityNoticeDetailActivity;
import com.garraro.wlj.ui.function.CommunityPhoneActivity;
import com.garraro.wlj.ui.function.EagleEyeMonitoringActivity;
import com.garraro.wlj.ui.function.EagleEyeVideoActivity;
import com.garraro.wlj.ui.function.FamilyCareSettingsActivity;
import com.garraro.wlj.ui.function.IntelligentIntercomActivity;
import com.garraro.wlj.ui.function.IntelligentIntercomSettingsActivity;
import com.garraro.wlj.ui.function.IntelligentVisitorActivity;
import com.garraro.wlj.ui.function.IntelligentVisitorQrCodeActivity;
import com.garraro.wlj.ui.function.IntercomVideoActivity;
import com.garraro.wlj.ui.function.SmartHomeActivity;
import com.garraro.wlj.ui.function.VideoViewActivity;
import com.garraro.wlj.ui.function.VisitorPictureActivity;
import com.garraro.wlj.ui.function.VisitorPictureDetailActivity;
import com.garraro.wlj.ui.guide.GuidePageActivity;
import com.garraro.wlj.ui.home.ActivityRecommendationActivity;
import com.garraro.wlj.ui.home.FunctionEditActivity;
import com.garraro.wlj.ui.home.OpenDoorActivity;
import com.garraro.wlj.ui.home.PicJumpActivity;
import com.garraro.wlj.ui.mine.AboutActivity;
import com.garraro.wlj.ui.mine.AccountCancelActivity;
import com.garraro.wlj.ui.mine.AccountSecurityActivity;
import com.garraro.wlj.ui.mine.AddMemberActivity;
import com.garraro.wlj.ui.mine.AddVirtualMemberActivity;
import com.garraro.wlj.ui.mine.AppShareActivity;
import com.garraro.wlj.ui.mine.CallSettingActivity;
import com.garraro.wlj.ui.mine.FaceUploadActivity;
import com.garraro.wlj.ui.mine.MemberFaceActivity;
import com.garraro.wlj.ui.mine.MemberInfoActivity;
import com.garraro.wlj.ui.mine.MemberInfoEditActivity;
import com.garraro.wlj.ui.mine.MessageFreeActivity;
import com.garraro.wlj.ui.mine.MyHouseActivity;
import com.garraro.wlj.ui.mine.MyMemberActivity;
import com.garraro.wlj.ui.mine.PersonalInfoActivity;
import com.garraro.wlj.ui.mine.PersonalInfoEditActivity;
import com.garraro.wlj.ui.mine.QrCodeActivity;
import com.garraro.wlj.ui.mine.SettingsActivity;
import com.garraro.wlj.ui.mine.VirtualMemberInfoActivity;
import com.garraro.wlj.ui.record.AlarmRecordActivity;
import com.garraro.wlj.ui.record.CareRecordActivity;
import com.garraro.wlj.ui.record.DoorRecordDetailActivity;
import com.garraro.wlj.ui.record.OpenDoorRecordActivity;
import com.garraro.wlj.ui.record.SelectIpcActivity;
import com.garraro.wlj.ui.record.VisitedRecordActivity;
import com.garraro.wlj.ui.record.VisitingRecordActivity;
import com.garraro.wlj.ui.smarthome.ZGDevManagerActivity;
import com.garraro.wlj.ui.smarthome.ZGEditSceneActivity;
import com.garraro.wlj.ui.smarthome.ZGLogListActivity;
import com.garraro.wlj.ui.smarthome.ZGMonitorActivity;
import com.garraro.wlj.ui.smarthome.ZGSceneManagerActivity;
import com.garraro.wlj.ui.smarthome.ZGVideoRecordActivity;
import com.garraro.wlj.ui.smarthome.bean.ZGSceneListBean;

/**
 * 视图辅助类
 */

public class UIHelper {

    /**
     * 显示Logo闪屏
     */
    public static void showLogoSplashActivity(Context context, String deviceId) {
        // Passes deviceId under DEVICE_ID, the same key the two-argument showMainActivity uses; a
        // null deviceId is still stored, and the receiver then reads null.
        Intent intent = new Intent(context, LogoSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DEVICE_ID", deviceId);
        // Returns as soon as the request is handed off, and the new screen appears later;
        // ActivityNotFoundException is thrown if the target is not declared in the manifest.
        context.startActivity(intent);
    }

    /**
     * 显示新功能引导页
     */
    public static void showGuidePageActivity(Context context) {
        // No extras: the intent carries only the target class and the new-task flag.
        Intent intent = new Intent(context, GuidePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示APP分享
     */
    public static void showAppShareActivity(Context context) {
        // Same shape as the guide launcher, with nothing attached beyond the flag.
        Intent intent = new Intent(context, AppShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示登录界面
     */
    public static void showLoginActivity(Context context) {
        // LOGIN_OTHER_TIME is absent here, so a getStringExtra for it returns null, which lets the
        // receiver tell this call from the overload below.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示登录界面(异地登录)
     */
    public static void showLoginActivity(Context context, String loginOtherTime) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passing null as loginOtherTime leaves the receiver with the same null it would get from
        // the one-argument version.
        intent.putExtra("LOGIN_OTHER_TIME", loginOtherTime);
        context.startActivity(intent);
    }

    /**
     * 显示图片跳转
     */
    public static void showPicJumpActivity(Context context, String clickUrl) {
        Intent intent = new Intent(context, PicJumpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // clickUrl is passed unchanged as a String under CLICK_URL.
        intent.putExtra("CLICK_URL", clickUrl);
        context.startActivity(intent);
    }

    /**
     * 显示主界面
     */
    public static void showMainActivity(Context context) {
        // No DEVICE_ID extra here, unlike the overload below, so the main screen receives null for
        // that key.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示主界面
     */
    public static void showMainActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Matches the key used by showLogoSplashActivity, so a device id can be handed in through
        // either entry screen.
        intent.putExtra("DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    /**
     * 显示开门主页
     */
    public static void showOpenDoorActivity(Context context) {
        // Opens the door screen with nothing but the target class and the flag.
        Intent intent = new Intent(context, OpenDoorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示注册界面
     */
    public static void showRegisterActivity(Context context) {
        // No arguments are passed to the registration screen.
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示功能编辑界面
     */
    public static void showFunctionEditActivity(Context context) {
        // The function edit screen also starts without extras.
        Intent intent = new Intent(context, FunctionEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示个人资料主页
     */
    public static void showPersonalInfoActivity(Context context, String userIcon) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // userIcon goes under USER_ICON as a String.
        intent.putExtra("USER_ICON", userIcon);
        context.startActivity(intent);
    }

    /**
     * 显示我的房屋
     */
    public static void showMyHouseActivity(Context context) {
        // Opens the house list with no extras.
        Intent intent = new Intent(context, MyHouseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示我的成员
     */
    public static void showMyMemberActivity(Context context) {
        // Opens the member list with no extras.
        Intent intent = new Intent(context, MyMemberActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 显示来访记录主页
     */
    public static void showVisitingRecordActivity(Context context) {
        // Visiting and visited record screens below are both launched without extras.
        Intent intent = new Intent(context, VisitingRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示被访记录主页
     */
    public static void showVisitedRecordActivity(Context context) {
        Intent intent = new Intent(context, VisitedRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示设置主页
     */
    public static void showSettingsActivity(Context context) {
        // Settings screen, no extras.
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示告警信息
     */
    public static void showAlarmInformationActivity(Context context) {
        // The target is AlarmRecordActivity, whatever the method name suggests.
        Intent intent = new Intent(context, AlarmRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示摄像头选择界面
     */
    public static void showSelectIpcActivity(Context context, String time) {
        Intent intent = new Intent(context, SelectIpcActivity.class);
        // The alarm time is put before the flag is added; the order of putExtra and addFlags does
        // not matter, since both only change the intent before startActivity.
        intent.putExtra("ALARM_TIME", time);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示看护记录
     */
    public static void showCareRecordActivity(Context context) {
        // Care record screen, no extras.
        Intent intent = new Intent(context, CareRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示电子眼监管
     */
    public static void showEagleEyeMonitoringActivity(Context context) {
        // Monitoring list screen, no extras.
        Intent intent = new Intent(context, EagleEyeMonitoringActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示智能访客
     */
    public static void showIntelligentVisitorActivity(Context context) {
        // Visitor screen, no extras.
        Intent intent = new Intent(context, IntelligentVisitorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示二维码页面
     */
    public static void showIntelligentVisitorQrCodeActivity(Context context, String visitorName,
                                                            boolean sex, String QRCodeUrl, String beginTime, String endTime) {
        // Five extras form the contract with the QR code screen: Strings for the name, the QR code
        // address and the time window, and a boolean for sex under VISITOR_SEX, which must be read
        // with getBooleanExtra.
        Intent intent = new Intent(context, IntelligentVisitorQrCodeActivity.class);
        intent.putExtra("VISITOR_NAME", visitorName);
        intent.putExtra("VISITOR_SEX", sex);
        // The parameter QRCodeUrl is stored under QR_CODE, not under a key that mentions a URL.
        intent.putExtra("QR_CODE", QRCodeUrl);
        // beginTime is sent under START_TIME while endTime keeps END_TIME; the receiver must use
        // these key names, not the parameter names.
        intent.putExtra("START_TIME", beginTime);
        intent.putExtra("END_TIME", endTime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示监控页面
     */
    public static void showEagleEyeVideoActivity(Context context, AuthDevWrapperBean.AuthDevice device) {
        Intent intent = new Intent(context, EagleEyeVideoActivity.class);
        // PLAY_DEVICE holds the whole AuthDevice bean; the receiver must read it back with the
        // getter that matches how that bean class is declared.
        intent.putExtra("PLAY_DEVICE", device);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示通话页面
     */
    public static void showIntercomVideoActivity(Context context, String deviceSip) {
        Intent intent = new Intent(context, IntercomVideoActivity.class);
        // deviceSip is a String under DEVICE_SIP.
        intent.putExtra("DEVICE_SIP", deviceSip);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示个人信息编辑界面
     */
    public static void showPersonalInfoEditActivity(Context context, int type, String content) {
        Intent intent = new Intent(context, PersonalInfoEditActivity.class);
        // type is an int extra, so the receiver reads it with getIntExtra and a default, which it
        // gets back if the key is missing; content is a String under PERSONAL_EDIT_CONTENT.
        intent.putExtra("PERSONAL_INFO_EDIT_TYPE", type);
        intent.putExtra("PERSONAL_EDIT_CONTENT", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示添加成员界面
     */
    public static void showAddMemberActivity(Context context) {
        // Add member screen, no extras.
        Intent intent = new Intent(context, AddMemberActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示添加虚拟成员界面
     */
    public static void showAddVirtualMemberActivity(Context context) {
        // Add virtual member screen, no extras.
        Intent intent = new Intent(context, AddVirtualMemberActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示消息免打扰界面
     */
    public static void showMessageFreeActivity(Context context) {
        // Do-not-disturb screen, no extras.
        Intent intent = new Intent(context, MessageFreeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示智能对讲界面
     */
    public static void showIntelligentIntercomActivity(Context context) {
        // Intercom screen and its settings screen below both start without extras.
        Intent intent = new Intent(context, IntelligentIntercomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示智能对讲设置界面
     */
    public static void showIntelligentIntercomSettingsActivity(Context context) {
        Intent intent = new Intent(context, IntelligentIntercomSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示成员信息
     */
    public static void showMemberInfoActivity(Context context, MemberInfoWrapperBean.UsersBean bean) {
        Intent intent = new Intent(context, MemberInfoActivity.class);
        // The UsersBean goes under MEMBER_INFO; the same bean type also feeds the virtual member
        // screen below, but under a different key.
        intent.putExtra("MEMBER_INFO", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示成员信息编辑
     */
    public static void showMemberInfoEditActivity(Context context, MemberWrapperBean.HouseholdsBean bean, boolean isHouse) {
        Intent intent = new Intent(context, MemberInfoEditActivity.class);
        intent.putExtra("MEMBER_INFO_EDIT", bean);
        // isHouse travels as a boolean beside the HouseholdsBean; both keys must match what
        // MemberInfoEditActivity reads.
        intent.putExtra("IS_HOUSE", isHouse);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示虚拟成员信息
     */
    public static void showVirtualMemberInfoActivity(Context context, MemberInfoWrapperBean.UsersBean bean) {
        Intent intent = new Intent(context, VirtualMemberInfoActivity.class);
        // VIRTUAL_MEMBER_INFO_TYPE true marks that a UsersBean is attached; the overload below
        // sets it false and sends an ID card string instead, so the flag says which of the two
        // extras is present.
        intent.putExtra("VIRTUAL_MEMBER_INFO_TYPE", true);
        intent.putExtra("VIRTUAL_MEMBER_INFO_EDIT", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示虚拟成员信息
     */
    public static void showVirtualMemberInfoActivity(Context context, String idCard) {
        Intent intent = new Intent(context, VirtualMemberInfoActivity.class);
        // false pairs with VIRTUAL_MEMBER_INFO_ID_CARD, and VIRTUAL_MEMBER_INFO_EDIT is absent in
        // this case.
        intent.putExtra("VIRTUAL_MEMBER_INFO_TYPE", false);
        intent.putExtra("VIRTUAL_MEMBER_INFO_ID_CARD", idCard);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示家庭关怀设置
     */
    public static void showFamilyCareSettingsActivity(Context context) {
        // Family care settings, no extras.
        Intent intent = new Intent(context, FamilyCareSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示ZG设备管理
     */
    public static void showZGDevManagerActivity(Context context) {
        // Device manager and scene manager below both start without extras.
        Intent intent = new Intent(context, ZGDevManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示ZG场景管理
     */
    public static void showZGSceneManagerActivity(Context context) {
        Intent intent = new Intent(context, ZGSceneManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示ZG编辑场景
     */
    public static void showZGEditSceneActivity(Context context, ZGSceneListBean.DataResponseBean.SceneBean bean) {
        Intent intent = new Intent(context, ZGEditSceneActivity.class);
        // The key is the lower-case scene_bean, unlike the upper-case keys elsewhere, so the
        // receiver must match this exact spelling.
        intent.putExtra("scene_bean", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示小区功能
     */
    public static void showCommunityFunctionActivity(Context context, String functionName) {
        Intent intent = new Intent(context, CommunityFunctionActivity.class);
        // functionName is the only extra, under FUNCTION_NAME.
        intent.putExtra("FUNCTION_NAME", functionName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示协议界面
     */
    public static void showAgreementActivity(Context context, String agreement) {
        Intent intent = new Intent(context, AgreementActivity.class);
        // agreement goes under AGREEMENT as a String.
        intent.putExtra("AGREEMENT", agreement);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示关于界面
     */
    public static void showAboutActivity(Context context) {
        // About screen, no extras.
        Intent intent = new Intent(context, AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示日志列表页面
     */
    public static void showZGLogListActivity(Context context) {
        // Log list screen, no extras.
        Intent intent = new Intent(context, ZGLogListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示监控页面
     */
    public static void showMonitorActivity(Context context, RoomDevicesBean roomDevices) {
        Intent intent = new Intent(context, ZGMonitorActivity.class);
        // The target is ZGMonitorActivity; the whole RoomDevicesBean goes under ROOM_DEVICES.
        intent.putExtra("ROOM_DEVICES", roomDevices);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示视频回看页面
     */
    public static void showVideoRecordActivity(Context context, String beginTime, String sn, String deviceName) {
        Intent intent = new Intent(context, ZGVideoRecordActivity.class);
        // Three Strings: the start time, the device serial under VIDEO_DEVICE_SN and the device
        // name under VIDEO_DEVICE_NAME.
        intent.putExtra("VIDEO_BEGIN_TIME", beginTime);
        intent.putExtra("VIDEO_DEVICE_SN", sn);
        intent.putExtra("VIDEO_DEVICE_NAME", deviceName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示视频播放页面
     */
    public static void showVideoViewActivity(Context context, boolean initiative, String deviceId) {
        Intent intent = new Intent(context, VideoViewActivity.class);
        // Both values are wrapped in one Bundle stored under INTENT_BUNDLE_KEY, so the receiver
        // must call getBundleExtra first; looking up BUNDLE_DEVICE_ID directly on the intent
        // returns null.
        Bundle bundle = new Bundle();
        // initiative is read back with Bundle.getBoolean, which gives false when the key is
        // missing.
        bundle.putBoolean("BUNDLE_INITIATIVE", initiative);
        bundle.putString("BUNDLE_DEVICE_ID", deviceId);
        intent.putExtra("INTENT_BUNDLE_KEY", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示小区通知
     */
    public static void showCommunityNoticeActivity(Context context) {
        // Notice list screen, no extras.
        Intent intent = new Intent(context, CommunityNoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示小区通知详情
     */
    public static void showCommunityNoticeDetailActivity(Context context, CommunityNoticeWrapperBean.CommunityNoticeBean bean, boolean isNotice) {
        Intent intent = new Intent(context, CommunityNoticeDetailActivity.class);
        intent.putExtra("COMMUNITY_NOTICE", bean);
        // The IS_NOTICE boolean accompanies the notice bean under COMMUNITY_NOTICE.
        intent.putExtra("IS_NOTICE", isNotice);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示小区电话
     */
    public static void showCommunityPhoneActivity(Context context) {
        // Phone list screen, no extras.
        Intent intent = new Intent(context, CommunityPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示开门记录
     */
    public static void showOpenDoorRecordActivity(Context context) {
        // Door record list, no extras.
        Intent intent = new Intent(context, OpenDoorRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示开门记录详情
     */
    public static void showDoorRecordDetailActivity(Context context, OpenDoorRecordWrapperBean.OpenDoorRecordBean bean) {
        Intent intent = new Intent(context, DoorRecordDetailActivity.class);
        // DOOR_RECORD carries the selected OpenDoorRecordBean.
        intent.putExtra("DOOR_RECORD", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示访客相册
     */
    public static void showVisitorPictureActivity(Context context) {
        // Visitor album, no extras.
        Intent intent = new Intent(context, VisitorPictureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示访客图片详情
     */
    public static void showVisitorPictureDetailActivity(Context context, VisitorPictureWrapperBean.VisitorPictureBean bean) {
        Intent intent = new Intent(context, VisitorPictureDetailActivity.class);
        // VISITOR_PICTURE carries the selected picture bean.
        intent.putExtra("VISITOR_PICTURE", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示智能家居
     */
    public static void showSmartHomeActivity(Context context) {
        // Smart home screen, no extras.
        Intent intent = new Intent(context, SmartHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示活动推荐
     */
    public static void showActivityRecommendationActivity(Context context) {
        // Activity recommendation screen, no extras.
        Intent intent = new Intent(context, ActivityRecommendationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示成员人脸
     */
    public static void showMemberFaceActivity(Context context) {
        // Member face screen, no extras.
        Intent intent = new Intent(context, MemberFaceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示人脸录入
     */
    public static void showFaceUploadActivity(Context context, int userId) {
        Intent intent = new Intent(context, FaceUploadActivity.class);
        // userId is an int extra under USER_ID, read back with getIntExtra and a default.
        intent.putExtra("USER_ID", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示呼叫设置
     */
    public static void showCallSettingActivity(Context context) {
        // Call settings screen, no extras.
        Intent intent = new Intent(context, CallSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示二维码
     */
    public static void showQrCodeActivity(Context context) {
        // QR code screen, no extras.
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示账号安全
     */
    public static void showAccountSecurityActivity(Context context) {
        // Account security screen, no extras.
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示账号注销
     */
    public static void showAccountCancelActivity(Context context) {
        // Account cancel screen, no extras; like every launcher here it depends on the new-task
        // flag when called from a Context that is not an Activity.
        Intent intent = new Intent(context, AccountCancelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
