/*
 * Runs the main screen of an event: a tab bar built from the current event's menu list, a left
 * content pane (mainLinear) and, when the screen is exactly 1536 pixels wide, a right pane
 * (mainRightLinear). onCreate reads the event from CurrentEventInfoModel, may point the socket at
 * the control server and start TimeSyncService, then waits for the Firebase instance-id lookup
 * before saveEventInfo builds the tabs and shows the first menu. Tab clicks, the deepMenuLinear
 * button and submenu callbacks replace a pane's fragment, push it on the back stack and repaint
 * highlights through setTabColor. The VOV overrides swap quiz, vote and result fragments into the
 * right pane, keeping the previous "right"-tagged fragment in oldFragment so closeVOV can put it
 * back, while isVOVRunning blocks right-pane long-clicks.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail.ActivityNotification;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.ArgumentsModel;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.FragmentFactory;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.FragmentMenu;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuiz;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizSessionResult;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVQuizWait;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment.VOV.FragmentVOVVote;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Listener.SubmenuSelectListener;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.CurrentEventInfoModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.EventInfoModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ImageUrlModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ItemMenuModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.MenuModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ProfileKeysModel;
import com.cytavio.container.hql09fxcgjcixy3h.Service.TimeSyncService;
import com.cytavio.container.hql09fxcgjcixy3h.Util.CustomGestureListener;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.IconPackFactory;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click and long-click listener for deepMenuLinear, as the CloseVOVListener handed to
 * each FragmentVOVQuiz it creates, and as the SubmenuSelectListener whose onSubmenuClicked opens a
 * picked submenu entry in one of the panes.
 */
public class ActivityMain extends ActivityBase implements View.OnClickListener, View.OnLongClickListener, FragmentVOVQuiz.CloseVOVListener, SubmenuSelectListener{

    public static final int FORCE_LOGIN = 100;
    /**
     * Request code that onActivityResult checks; with RESULT_OK it only writes a log line.
     */
    public static final int SUBMENU_SELECTED = 103;

    /**
     * mainLinear and mainRightLinear are the fragment containers for the left and right panes, and
     * dynamicMenuLinear holds the inflated tab items in the same order as menuTabList.
     */
    private LinearLayout mainLinear, mainRightLinear, dynamicMenuLinear;
    /**
     * The fixed menu button at the end of the tab bar; clicking it opens FragmentMenu on the left,
     * long-clicking opens it on the right, and deepMenuTab is its highlight strip.
     */
    private LinearLayout deepMenuLinear;
    private LinearLayout mainDivider;
    private View deepMenuTab;
    private ImageView deepMenuImgView;
    /**
     * Set from eventDetail.getMenuList() in saveEventInfo, so it is the same list the tab builder
     * indexes; it stays empty until the Firebase callback has run.
     */
    private List<MenuModel> menuModelList = new ArrayList<>();
    /**
     * Highlight strips of the tabs actually built, tagged "tab" plus the menu index; since each
     * strip is added together with its item view, a strip's index here equals its item's child
     * index in dynamicMenuLinear.
     */
    private List<View> menuTabList = new ArrayList<>();
    EventInfoModel eventDetail;
    private GestureDetectorCompat gestureDetectorCompat;
    /**
     * Open menus past the first four, split by menuType: "item" entries go to subItemList, all
     * others to subMenuList, and both reach FragmentMenu through ArgumentsModel.
     */
    private ArrayList<MenuModel> subMenuList = new ArrayList<>();
    private ArrayList<MenuModel> subItemList = new ArrayList<>();
    private List<String> sessionIdList = new ArrayList<>();
    private String eventName = "";
    private String eventDuration = "";
    private String pushToken = "";
    private ArrayList<ProfileKeysModel> profileKeysList = new ArrayList<>();
    SharedPreferenceUtil prefUtil;
    /**
     * True only after onSubmenuClicked; onBackPressed then pops the back stack once instead of
     * running the double-press exit check.
     */
    boolean isSubmenuShown = false;
    /**
     * Time of the back press that showed the exit toast; a second press within 2000 ms of it
     * finishes the activity.
     */
    long lastBackPressTime = 0;
    /**
     * Either "left" or "right", set by whichever of setMenuFragment or setMenuRightFragment ran
     * last; onSubmenuClicked uses it to pick the pane on wide screens.
     */
    private String whereIsMenu = "";
    /**
     * True while a quiz, vote or result fragment occupies the right pane; closeVOV acts only when
     * it is set and clears it afterwards.
     */
    private boolean isVOVRunning = false;
    private int fragmentSizeResume = 0;

    /**
     * Last fragment found with tag "right" when a VOV screen was loaded; closeVOV puts it back
     * into the right pane.
     */
    private Fragment oldFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        int width = this.getResources().getDisplayMetrics().widthPixels;
        activity_type = ACTIVITY_MAIN;

        if (CurrentEventInfoModel.getInstance() != null && CurrentEventInfoModel.getInstance().getEventDetailModel() != null) {
            prefUtil = new SharedPreferenceUtil(this);
            eventDetail = CurrentEventInfoModel.getInstance().getEventDetailModel();

            // The socket is configured and TimeSyncService started only when a control server is
            // given and the socket is not yet connected, so recreating the activity over a live
            // connection does not start the service again.
            if (eventDetail.getControlServer() != null && !"".equals(eventDetail.getControlServer())) {
                if (!SettingSocket.getInstance(this).getSocket().connected()) {
                    SettingSocket.getInstance(this).setSocketInfo(eventDetail.getControlServer());
                    startService(new Intent(this, TimeSyncService.class));
                }

            }

            String type = getIntent().getStringExtra("type");
            String eventId = getIntent().getStringExtra("eventId");

            // The listener runs on the main thread after onCreate has returned, so the view fields
            // assigned below are already set when saveEventInfo uses them. The tab bar and the
            // first fragment are built only here, once the token lookup has completed, whether or
            // not it succeeded.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if (task.isSuccessful()) {
                        pushToken = task.getResult().getToken();
                    }
                    saveEventInfo(eventDetail);
                }
            });


            // These lookups must finish before the Firebase callback runs saveEventInfo, which
            // adds tab views to dynamicMenuLinear and may click deepMenuLinear.
            mainLinear = findViewById(R.id.mainLinear);
            mainRightLinear = findViewById(R.id.mainRightLinear);
            dynamicMenuLinear = findViewById(R.id.dynamicMenuLinear);
            deepMenuLinear = findViewById(R.id.deepMenuLinear);
            deepMenuLinear.setOnClickListener(this);
            deepMenuLinear.setOnLongClickListener(this);
            deepMenuTab = findViewById(R.id.deepMenuTab);
            deepMenuImgView = findViewById(R.id.deepMenuImgView);
            // Status bar coloring needs Lollipop or later, and is skipped when no background color
            // is stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!"".equals(prefUtil.getBgColor())) {
                    getWindow().setStatusBarColor(Color.parseColor(prefUtil.getBgColor()));
                }
            }

            // A stored status text color of "#000000" asks for dark status bar icons, which the
            // light-status-bar flag provides from Marshmallow on.
            if("#000000".equals(prefUtil.getStatusTextColorBg())){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }



            // A launch carrying a featureType extra, for a user with a non-empty event token,
            // opens the menu fragment and then the notification screen; performClick works here
            // only because the click listener was attached above.
            if (getIntent() != null) {
                String featureType = getIntent().getStringExtra("featureType");
                if (featureType != null && !"".equals(prefUtil.getUserEventToken())) {
                    deepMenuLinear.performClick();
                    Intent notification = new Intent(this, ActivityNotification.class);
                    startActivity(notification);
                }
            }

            // The right-hand pane is only shown on 1536px-wide screens
            if (width == 1536) {
                mainRightLinear.setVisibility(View.VISIBLE);

            } else {
                mainRightLinear.setVisibility(View.GONE);

            }
            // Builds a GestureDetectorCompat backed by a CustomGestureListener and keeps it in
            // gestureDetectorCompat.
            CustomGestureListener gestureListener = new CustomGestureListener();
            gestureDetectorCompat = new GestureDetectorCompat(this,  gestureListener);

        } else {
            // Reached when no event is loaded; FLAG_ACTIVITY_CLEAR_TASK drops this activity and
            // everything under it so the intro starts fresh.
            Intent intent = new Intent(this, ActivityIntro.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.e("Event::", ""+event.getAction());
        Log.e("eventMask::", ""+event.getActionMasked());

        return super.onTouchEvent(event);
    }

    /**
     * Opens FragmentMenu in the left pane with the event name, duration, overflow menu lists and
     * profile keys, tagged with the given session id and pushed on the back stack; featureType is
     * not read.
     */
    private void setMenuFragment(String featureType, String title, String bodyTxt, String sessionId) {
        FragmentMenu fragmentMenu = new FragmentMenu();
        ArgumentsModel model = new ArgumentsModel();
        model.setEventName(eventName);
        model.setEventDuration(eventDuration);
        model.setSubMenuList(subMenuList);
        model.setSubItemList(subItemList);
        model.setProfileKeysList(profileKeysList);
        model.setSessionId(sessionId);
        model.setTitle(title);
        model.setBodyText(bodyTxt);
        fragmentMenu.setArgumentsModel(model);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.mainLinear, fragmentMenu, sessionId);
        tran.addToBackStack(fragmentMenu.getClass().getName());
        tran.commit();
        // Clearing the submenu flag means a back press after this runs the double-press exit check
        // instead of popping.
        isSubmenuShown = false;
        // Later submenu picks from this menu go to the left pane.
        whereIsMenu="left";
    }
    /**
     * Right-pane twin of setMenuFragment; whereIsMenu becomes "right", so on a 1536-pixel screen
     * later submenu picks also open on the right.
     */
    private void setMenuRightFragment(String featureType, String title, String bodyTxt, String sessionId) {

        whereIsMenu="right";
        FragmentMenu fragmentMenu = new FragmentMenu();
        ArgumentsModel model = new ArgumentsModel();
        model.setEventName(eventName);
        model.setEventDuration(eventDuration);
        model.setSubMenuList(subMenuList);
        model.setSubItemList(subItemList);
        model.setProfileKeysList(profileKeysList);
        model.setSessionId(sessionId);
        model.setTitle(title);
        model.setBodyText(bodyTxt);
        fragmentMenu.setArgumentsModel(model);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.mainRightLinear, fragmentMenu, sessionId);
        tran.addToBackStack(fragmentMenu.getClass().getName());
        tran.commit();
        isSubmenuShown = false;

    }

    /**
     * Called once from the Firebase callback: fills eventName and eventDuration, shows the first
     * menu or the menu fragment, copies profile keys, builds the tab bar and highlights tab 0.
     */
    private void saveEventInfo(EventInfoModel eventDetail) {

        eventName = eventDetail.getName();

        if (eventDetail.getStartDt() != null) {
            // Only the part before the first space of each converted date is kept; for converted
            // values "A 10:00" and "B 18:00" the duration becomes "A ~ B", and for "A 10:00" and
            // "A 18:00" it is just "A".
            String startDt = EtcUtil.convertedServerDate(eventDetail.getStartDt(), prefUtil.getTimeZone()).split(" ")[0];
            String endDt = EtcUtil.convertedServerDate(eventDetail.getEndDt(), prefUtil.getTimeZone()).split(" ")[0];

            if (startDt.equals(endDt)) {
                eventDuration = startDt;
            } else {
                eventDuration = startDt + " ~ " + endDt;
            }
        }

        menuModelList = eventDetail.getMenuList();

        // With at least one menu the first is shown in the left pane; with none, the menu button
        // is clicked so the left pane still gets FragmentMenu.
        if (menuModelList != null && menuModelList.size() > 0) {
            MenuModel model = menuModelList.get(0);
            visibleFragmentSet(model);
        } else {
            deepMenuLinear.performClick();
        }

        for (ProfileKeysModel profileKey : eventDetail.getOption().getProfileKeys()) {
            profileKeysList.add(profileKey);
        }
        // setMenubar fills menuTabList, so the highlight of tab 0 has to come after it or there
        // would be no strip to paint.
        setMenubar(eventDetail);
        setTabColor(0, "left");

    }

    /**
     * Builds at most four tabs from menuModelList and sorts the open menus after them into
     * subItemList or subMenuList; a null list only hides the bar.
     */
    private void setMenubar(final EventInfoModel eventDetail) {
        // tabCount is the smaller of 4 and the menu count: 6 menus give 4, 3 menus give 3; it
        // becomes the menu button's layout weight.
        int tabCount = 4;
        if (menuModelList != null) {
            if (menuModelList.size() <= 4) {
                tabCount = menuModelList.size();
            }
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) deepMenuLinear.getLayoutParams();
            linearParams.weight = tabCount;
            deepMenuLinear.setLayoutParams(linearParams);
            for (int i = 0; i < menuModelList.size(); i++) {
                // A closed menu among the first tabCount entries is skipped without moving to the
                // overflow lists, so tags can skip numbers: menus 0 and 2 open with 1 closed give
                // tags "tab0" and "tab2" at strip indexes 0 and 1.
                if (i < tabCount) {
                    if (menuModelList.get(i).isOpen()) {
                        sessionIdList.add(eventDetail.getMenuList().get(i).getSessionId());
                        View menuItemView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.item_main_menu, dynamicMenuLinear, false);
                        final LinearLayout itemLinear = menuItemView.findViewById(R.id.menuItemLinear);
                        View tab = menuItemView.findViewById(R.id.menuItemTab);
                        tab.setTag("tab" + i);
                        // The first menu's tab starts with the key color, matching the
                        // setTabColor(0, "left") that saveEventInfo runs afterwards.
                        if (i == 0) {
                            if (!"".equals(prefUtil.getKeyColor())) {
                                tab.setBackgroundColor(Color.parseColor(prefUtil.getKeyColor()));
                            }
                        }

                        menuTabList.add(tab);
                        final ImageView iconImg = menuItemView.findViewById(R.id.menuItemImg);
                        final TextView txtTitle = menuItemView.findViewById(R.id.menuItemTxtView);
                        txtTitle.setText("" + menuModelList.get(i).getTitle());

                        // IconPackFactory maps the menu's icon name to an id that Glide then loads
                        // into the tab image.
                        IconPackFactory iconPackFactory = new IconPackFactory();
                        int iconId = iconPackFactory.getIcon(menuModelList.get(i).getIcon());


                        Glide.with(menuItemView.getContext())
                                .load(iconId)
                                .into(iconImg);


                        // Captured so each listener reads its own menu entry from menuModelList
                        // when clicked.
                        final int position = i;


                        // A tap opens the menu in the left pane and highlights its tab for the
                        // left side.
                        itemLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isSubmenuShown=false;

                                if ("folder".equals(menuModelList.get(position).getMenuType())) {
                                    visibleFragmentSet(menuModelList.get(position));
                                    setTabColor(position, "left");

                                } else {
                                    // Web menus marked for the external browser open their URL
                                    // through ACTION_VIEW and leave the pane and the tab colors as
                                    // they are.
                                    if (menuModelList.get(position).getType().toLowerCase().contains("webcontent")) {
                                        if (menuModelList.get(position).isExternalBrowser()) {
                                            Intent browser = new Intent(android.content.Intent.ACTION_VIEW);
                                            browser.setData(Uri.parse(menuModelList.get(position).getWebUrl()));
                                            startActivity(browser);
                                        } else {
                                            visibleFragmentSet(menuModelList.get(position));

                                            setTabColor(position, "left");
                                        }
                                    } else {
                                        // Every other type opens in the left pane with its tab
                                        // highlighted, whatever the size of its image list.
                                        if (menuModelList.get(position).getImageUrlList().size() > 0) {
                                            visibleFragmentSet(menuModelList.get(position));
                                            setTabColor(position, "left");
                                        } else {
                                            visibleFragmentSet(menuModelList.get(position));
                                            setTabColor(position, "left");
                                        }
                                        setTabColor(position, "left");
                                    }
                                }

                            }
                        });

                        // A long press opens the menu in the right pane and marks the tab light
                        // gray, but only on a 1536-pixel-wide screen and while no VOV screen is
                        // running.
                        itemLinear.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override

                            public boolean onLongClick(View v) {

                                if ( getResources().getDisplayMetrics().widthPixels == 1536) {

                                    if(!isVOVRunning){

                                        isSubmenuShown = false;
                                        if ("folder".equals(menuModelList.get(position).getMenuType())) {
                                            visibleRightFragmentSet(menuModelList.get(position));
                                            setTabColor(position, "right");

                                        } else {

                                            // Here the web branch depends on an exact menuType of
                                            // "webContent", while the tap handler matches
                                            // "webcontent" inside the lowercased type.
                                            if ("webContent".equals(menuModelList.get(position).getMenuType())) {
                                                if (menuModelList.get(position).isExternalBrowser()) {
                                                    Intent browser = new Intent(android.content.Intent.ACTION_VIEW);
                                                    browser.setData(Uri.parse(menuModelList.get(position).getWebUrl()));
                                                    startActivity(browser);
                                                } else {
                                                    visibleRightFragmentSet(menuModelList.get(position));
                                                    setTabColor(position, "right");
                                                }
                                            } else {

                                                if (menuModelList.get(position).getImageUrlList().size() > 0) {
                                                    visibleRightFragmentSet(menuModelList.get(position));
                                                    setTabColor(position, "right");
                                                } else {
                                                    visibleRightFragmentSet(menuModelList.get(position));
                                                    setTabColor(position, "right");
                                                }
                                                setTabColor(position, "right");
                                            }

                                        }
                                    }else{
                                        // While a VOV screen occupies the right pane, a long press
                                        // shows a short toast and changes nothing.
                                        Toast.makeText(ActivityMain.this, "VOV 작동중입니다.", Toast.LENGTH_SHORT).show();
                                    }

                                }
                                // Returning true consumes the long press so the tap listener does
                                // not also fire.
                                return true;
                            }
                        });


                        // The item view is added in the same step as its strip was added to
                        // menuTabList, which keeps the two index-aligned for setTabColor.
                        dynamicMenuLinear.addView(menuItemView);
                    }


                } else {


                    // Menus from index tabCount onward never get a tab; the open ones are kept for
                    // FragmentMenu.
                    if (menuModelList.get(i).isOpen()) {
                        if (menuModelList.get(i).getMenuType().equals("item")) {
                            subItemList.add(eventDetail.getMenuList().get(i));
                        } else {
                            subMenuList.add(eventDetail.getMenuList().get(i));
                        }
                    }

                }
            }

        } else {
            // INVISIBLE keeps the space the bar occupies while showing nothing.
            dynamicMenuLinear.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Builds the fragment for a menu type and fills its arguments by substring checks on the
     * lowercased type, so one type can match several checks; the fragment replaces the left pane
     * under the menu's session id.
     */
    private void visibleFragmentSet(MenuModel model) {
        FragmentFactory fragmentFactory = new FragmentFactory();
        Fragment fragment = fragmentFactory.getFragment(model.getType());
        Bundle bundle = new Bundle();
        // Null entries and entries with an empty url are dropped: for the list [a, empty-url,
        // null] only a is passed on.
        if (model.getType().toLowerCase().contains("imagecontent") && model.getImageUrlList().size() > 0) {
            ArrayList<ImageUrlModel> imageUrlList = new ArrayList<>();
            for (ImageUrlModel imageUrl : model.getImageUrlList()) {
                if (imageUrl != null && !"".equals(imageUrl.getUrl())) {
                    imageUrlList.add(imageUrl);
                }
            }
            bundle.putParcelableArrayList("imageUrlList", imageUrlList);
        }

        if (model.getType().toLowerCase().contains("webcontent")) {
            bundle.putString("webUrl", model.getWebUrl());
            bundle.putString("webType", model.getType());
        }

        if (model.getType().toLowerCase().contains("folder")) {
            ArrayList<ItemMenuModel> subMenuList = new ArrayList<>();
            for (ItemMenuModel itemMenu : model.getItemMenuList()) {
                subMenuList.add(itemMenu);
            }
            bundle.putString("folderId", model.get_id());
            bundle.putParcelableArrayList("subMenuList", subMenuList);
        }

        if (model.getType().toLowerCase().contains("textcontent")) {
            bundle.putString("text", model.getText());
        }

        // The receivingDesc argument is set only for pointshop types with non-empty text.
        if (model.getType().toLowerCase().contains("pointshop") && model.getText() != null && !"".equals(model.getText()) ) {
            bundle.putString("receivingDesc", model.getText());
        }

        bundle.putString("sessionId", model.getSessionId());
        bundle.putString("title", model.getTitle());
        bundle.putString("bodyText", model.getDescription());
        fragment.setArguments(bundle);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.mainLinear, fragment, model.getSessionId());
        tran.addToBackStack(fragment.getClass().getName());
        // commitAllowingStateLoss lets the replacement go through even when the activity's state
        // has already been saved, where commit() would throw; this method is called from the async
        // Firebase callback and from onResume.
        tran.commitAllowingStateLoss();

    }

    /**
     * Right-pane twin of visibleFragmentSet that also makes the pane visible; it adds no pointshop
     * argument and always uses the tag "right", which the VOV load methods search for to fill
     * oldFragment.
     */
    private void visibleRightFragmentSet(MenuModel model) {

        mainRightLinear.setVisibility(View.VISIBLE);

        FragmentFactory fragmentFactory = new FragmentFactory();
        Fragment fragment = fragmentFactory.getFragment(model.getType());
        Bundle bundle = new Bundle();
        if (model.getType().toLowerCase().contains("imagecontent") && model.getImageUrlList().size() > 0) {
            ArrayList<ImageUrlModel> imageUrlList = new ArrayList<>();
            for (ImageUrlModel imageUrl : model.getImageUrlList()) {
                if (imageUrl != null && !"".equals(imageUrl.getUrl())) {
                    imageUrlList.add(imageUrl);

                }
            }
            bundle.putParcelableArrayList("imageUrlList", imageUrlList);
        }

        if (model.getType().toLowerCase().contains("webcontent")) {
            bundle.putString("webUrl", model.getWebUrl());
            bundle.putString("webType", model.getType());
        }

        if (model.getType().toLowerCase().contains("folder")) {
            ArrayList<ItemMenuModel> subMenuList = new ArrayList<>();
            for (ItemMenuModel itemMenu : model.getItemMenuList()) {
                subMenuList.add(itemMenu);
            }
            bundle.putString("folderId", model.get_id());
            bundle.putParcelableArrayList("subMenuList", subMenuList);
        }

        if (model.getType().toLowerCase().contains("textcontent")) {
            bundle.putString("text", model.getText());
        }

        bundle.putString("sessionId", model.getSessionId());
        bundle.putString("title", model.getTitle());
        bundle.putString("bodyText", model.getDescription());
        fragment.setArguments(bundle);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.mainRightLinear, fragment, "right");
        tran.addToBackStack(fragment.getClass().getName());
        tran.commitAllowingStateLoss();

    }


    /**
     * Repaints tab strips and icons for a selection at menu index position on side where; position
     * -1 matches no tag, so it only resets tabs, as the menu button and submenu callers need.
     */
    private void setTabColor(int position, String where) {

        // Strip colors double as selection state: the key color marks the left-pane selection and
        // light gray the right-pane one, so each side is repainted while the other's mark is kept.
        for (View tab : menuTabList) {
            if (tab.getTag().equals("tab" + position)) {
                // A background that is not a ColorDrawable is read as color 0, which never equals
                // light gray or a parsed key color.
                Drawable viewColor = deepMenuTab.getBackground();
                int colorId = 0;
                if (viewColor instanceof ColorDrawable) {
                    colorId = ((ColorDrawable) viewColor).getColor();
                }
                // With no key color stored, the selected strip keeps its background and only its
                // icon is tinted.
                if (!"".equals(prefUtil.getKeyColor())) {
                    if(where.equals("right")){
                        tab.setBackgroundColor(Color.LTGRAY);
                        if(colorId == Color.LTGRAY){
                            // If the menu button held the mark for this side, it is reset to white
                            // since a tab now holds it.
                            deepMenuTab.setBackgroundColor(Color.WHITE);
                        }
                    }else{
                        tab.setBackgroundColor(Color.parseColor(prefUtil.getKeyColor()));
                        if(colorId == Color.parseColor(prefUtil.getKeyColor())){
                            deepMenuTab.setBackgroundColor(Color.WHITE);
                        }
                    }

                }

                // The strip's index in menuTabList is its item's child index, which stays right
                // even when skipped closed menus make tag numbers differ from positions.
                LinearLayout itemLinear = (LinearLayout) dynamicMenuLinear.getChildAt(menuTabList.indexOf(tab));
                final ImageView iconImg = itemLinear.findViewById(R.id.menuItemImg);
                iconImg.setColorFilter(Color.parseColor("#535353"), PorterDuff.Mode.SRC_IN);

            } else {

                Drawable viewColor = tab.getBackground();
                int colorId = 0;
                if (viewColor instanceof ColorDrawable) {
                    colorId = ((ColorDrawable) viewColor).getColor();
                }

                // Strips holding the other side's mark are left alone: on a right selection
                // key-colored strips stay, on a left selection light-gray ones stay.
                if(!"".equals(prefUtil.getKeyColor()) && colorId == Color.parseColor(prefUtil.getKeyColor()) && where.equals("right")){
                    continue;
                } else if(colorId== Color.LTGRAY && where.equals("left")){
                    continue;
                }

                // Every other strip becomes white, and icon tints are cleared on each item whose
                // child index differs from position.
                tab.setBackgroundColor(Color.WHITE);
                for (int i = 0; i < dynamicMenuLinear.getChildCount(); i++) {

                    if (i != position) {
                        if (dynamicMenuLinear.getChildAt(i) instanceof LinearLayout) {
                            LinearLayout itemLinear = (LinearLayout) dynamicMenuLinear.getChildAt(i);
                            ImageView imgView = itemLinear.findViewById(R.id.menuItemImg);
                            if (imgView.getDrawable() != null) {
                                imgView.clearColorFilter();
                            }
                        }
                    }


                }
            }

        }

        // Only a real tab selection clears the menu button's icon tint; with -1 the button stays
        // tinted as the selected item.
        if (position != -1) {
            deepMenuImgView.clearColorFilter();
        }
    }

    /**
     * Tapping the menu button opens FragmentMenu on the left, marks the button with the key color
     * and a black icon tint, then whitens the other left-side tabs while keeping any right-side
     * light-gray mark.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deepMenuLinear:
                setMenuFragment("menu", "title", "body", "menufragment");
                if (!"".equals(prefUtil.getKeyColor())) {
                    deepMenuTab.setBackgroundColor(Color.parseColor(prefUtil.getKeyColor()));
                }
                deepMenuImgView.setColorFilter(getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_IN);

                setTabColor(-1, "left");
                break;
        }
    }

    /**
     * On a 1536-pixel-wide screen with no VOV running, a long press opens FragmentMenu in the
     * right pane and marks the button light gray; it always returns true so no tap follows.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.deepMenuLinear:
                if (this.getResources().getDisplayMetrics().widthPixels == 1536 && !isVOVRunning) {
                    setMenuRightFragment("menu", "title", "body", "menufragment");
                    deepMenuTab.setBackgroundColor(Color.LTGRAY);
                    deepMenuImgView.setColorFilter(getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_IN);
                    setTabColor(-1, "right");
                }
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isSubmenuShown) {
            super.onBackPressed();
            setTabColor(-1, "left");
            isSubmenuShown = false;
        } else {

            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, getString(R.string.back_press_message), Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onResume() {
        // The fragment count is only stored and logged.
        fragmentSizeResume = getSupportFragmentManager().getFragments().size();
        Log.e("fragmentSizeResume", "" + fragmentSizeResume);
        // prefUtil is set in onCreate only when an event exists, so it may still be null here.
        if (prefUtil == null) {
            prefUtil = new SharedPreferenceUtil(this);
        }
        // On the first resume the Firebase callback may not have run yet, leaving menuModelList
        // empty, so this branch falls to the else that clears the result-show flag.
        if (prefUtil.getJellyId() != null && menuModelList != null && menuModelList.size() > 0) {
            String jellyMenuId = prefUtil.getJellyId();
            String jellySessionId = prefUtil.getJellySessionId(jellyMenuId);
            Log.e("boolean", "" + prefUtil.isJellyResultShow(jellyMenuId));
            // When the stored Jelly menu has a session id and its result is marked for showing,
            // each menu with that session id is opened in the left pane and the flag is cleared,
            // so the result shows once.
            if (jellySessionId != null && !"".equals(jellySessionId) && prefUtil.isJellyResultShow(jellyMenuId)) {
                for (int i = 0; i < menuModelList.size(); i++) {
                    if (!"".equals(jellySessionId) && jellySessionId.equals("" + menuModelList.get(i).getSessionId())) {
                        visibleFragmentSet(menuModelList.get(i));

                        // Menu indexes below the tab count highlight a tab; later indexes
                        // highlight the menu button as a tap on it would.
                        if(i < menuTabList.size()){
                            setTabColor(i, "left");
                        }else{
                            if (!"".equals(prefUtil.getKeyColor())) {
                                deepMenuTab.setBackgroundColor(Color.parseColor(prefUtil.getKeyColor()));
                            }
                            deepMenuImgView.setColorFilter(getResources().getColor(R.color.cytavioBlack), PorterDuff.Mode.SRC_IN);
                            setTabColor(-1, "left");

                        }

                        prefUtil.setJellyResultShow(prefUtil.getJellyId(), false);

                    }

                }

            }
        }else{
            prefUtil.setJellyResultShow(prefUtil.getJellyId(), false);
        }

        // A visible FragmentMenu is rebuilt by clicking the menu button again, which also restores
        // the button's highlight; getVisibleFragment returns the first visible fragment in
        // FragmentManager order.
        if (getVisibleFragment() != null && getVisibleFragment() instanceof FragmentMenu) {
            deepMenuLinear.performClick();
        }
        // On 1536-pixel screens SettingSocket.status drives isVOVRunning: 0 clears it and calls
        // closeVOV when the right pane holds any VOV fragment type, any other value sets it so
        // long-clicks are refused.
        if (this.getResources().getDisplayMetrics().widthPixels == 1536) {


                if (SettingSocket.status == 0) {
                    isVOVRunning=false;

                    Log.e("VOVStatus", "" + SettingSocket.status);
                    if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote){
                        closeVOV();
                    }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuiz){
                        closeVOV();
                    }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizResult){
                        closeVOV();
                    }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizWait){
                        closeVOV();
                    }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizSessionResult){
                        closeVOV();
                    }

                } else {
                    isVOVRunning = true;
                    Log.e("VOVStatus", "" + SettingSocket.status);


                }
            }



        super.onResume();
    }

    /**
     * Returns the first fragment reporting isVisible, or null when none does.
     */
    private Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isVisible())
                return fragment;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SUBMENU_SELECTED:
                    Log.e("sub", "menu!");
                    break;
            }
        }
    }

    /**
     * Sets isSubmenuShown so the next back press pops instead of asking to exit, then opens the
     * entry on the right only when the screen is 1536 pixels wide and the menu was last opened
     * there; otherwise on the left.
     */
    @Override
    public void onSubmenuClicked(MenuModel model) {

        isSubmenuShown = true;

        if(this.getResources().getDisplayMetrics().widthPixels == 1536 && whereIsMenu.equals("right")){
            visibleRightFragmentSet(model);
            setTabColor(-1,"right");

        } else{
            visibleFragmentSet(model);
            setTabColor(-1,"left");
        }

    }

    @Override
    protected void onRestart() {
        // Without a current event the screen cannot be rebuilt, so the intro is started on a
        // cleared task before normal restart handling.
        if (CurrentEventInfoModel.getInstance() == null) {
            Intent intent = new Intent(this, ActivityIntro.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything the superclass wrote is dropped, so a recreated activity gets an empty bundle
        // and its screen comes from CurrentEventInfoModel rather than restored fragments.
        outState.clear();
    }

    /**
     * Shows the quiz for sessionId in the right pane, passing it as "quizId" and registering this
     * activity so the quiz can ask to close.
     */
    @Override
    public void loadQuizFragment(String sessionId) {
        super.loadQuizFragment(sessionId);
        // The last fragment tagged "right" is kept as oldFragment so closeVOV can put the earlier
        // right-pane content back.
        List<Fragment> tempFragment = getSupportFragmentManager().getFragments();
        for(Fragment f : tempFragment){
            if("right".equals(f.getTag())){
                oldFragment = f;
            }
        }

        // A VOV fragment already in the right pane is closed first; isVOVRunning is set only
        // afterwards because closeVOV acts only while it is true and clears it when done.
        if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuiz){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizResult){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizWait){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizSessionResult){
            closeVOV();
        }


        isVOVRunning = true;
        FragmentVOVQuiz fragmentQuiz = new FragmentVOVQuiz();
        fragmentQuiz.setCloseVOVListener(this);
        Bundle b = new Bundle();
        b.putString("quizId", sessionId);
        fragmentQuiz.setArguments(b);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.mainRightLinear, fragmentQuiz, sessionId);
        tran.addToBackStack(fragmentQuiz.getClass().getName());
        tran.commit();
    }

    @Override
    public void loadQuizWaitFragment() {
        super.loadQuizWaitFragment();
        List<Fragment> tempFragment = getSupportFragmentManager().getFragments();
        for(Fragment f : tempFragment){
            if("right".equals(f.getTag())){
                oldFragment = f;
            }
        }
        if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuiz){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizResult){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizWait){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizSessionResult){
            closeVOV();
        }

        isVOVRunning = true;

        FragmentVOVQuizWait fragmentQuizWait = new FragmentVOVQuizWait();
        Bundle b = new Bundle();

        fragmentQuizWait.setArguments(b);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.mainRightLinear, fragmentQuizWait, "wait");
        tran.addToBackStack(fragmentQuizWait.getClass().getName());
        tran.commit();
    }

    @Override
    public void loadVoteFragment(String voteId) {
        super.loadVoteFragment(voteId);
        List<Fragment> tempFragment = getSupportFragmentManager().getFragments();
        for(Fragment f : tempFragment){
            if("right".equals(f.getTag())){
                oldFragment = f;
            }
        }
        if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuiz){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizResult){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizWait){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizSessionResult){
            closeVOV();
        }

        isVOVRunning = true;

        FragmentVOVVote fragmentVOVVote = new FragmentVOVVote();
        Bundle b = new Bundle();
        b.putString("voteID",voteId);
        fragmentVOVVote.setArguments(b);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.mainRightLinear, fragmentVOVVote, voteId);
        tran.addToBackStack(fragmentVOVVote.getClass().getName());
        tran.commit();

        Log.e("voteIdFromBase", "" + voteId);

    }

    @Override
    public void loadQuizResultFragment(String sessionId) {
        super.loadQuizResultFragment(sessionId);
        List<Fragment> tempFragment = getSupportFragmentManager().getFragments();
        for(Fragment f : tempFragment){
            if("right".equals(f.getTag())){
                oldFragment = f;
            }
        }
        if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuiz){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizResult){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizWait){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizSessionResult){
            closeVOV();
        }

        isVOVRunning = true;
        FragmentVOVQuizResult fragmentQuizResult = new FragmentVOVQuizResult();
        Bundle b = new Bundle();
        b.putString("quizId", sessionId);
        fragmentQuizResult.setArguments(b);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.mainRightLinear, fragmentQuizResult, sessionId);
        tran.addToBackStack(fragmentQuizResult.getClass().getName());
        tran.commit();
    }

    @Override
    public void loadQuizSessionResult(String sessionId) {
        super.loadQuizSessionResult(sessionId);
        List<Fragment> tempFragment = getSupportFragmentManager().getFragments();
        for(Fragment f : tempFragment){
            if("right".equals(f.getTag())){
                oldFragment = f;
            }
        }
        if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVVote){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuiz){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizResult){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizWait){
            closeVOV();
        }else if(getSupportFragmentManager().findFragmentById(R.id.mainRightLinear) instanceof FragmentVOVQuizSessionResult){
            closeVOV();
        }

        isVOVRunning = true;
        FragmentVOVQuizSessionResult fragmentVOVQuizSessionResult = new FragmentVOVQuizSessionResult();
        Bundle b = new Bundle();
        b.putString("sessionId", sessionId);
        fragmentVOVQuizSessionResult.setArguments(b);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.mainRightLinear, fragmentVOVQuizSessionResult, sessionId);
        tran.addToBackStack(fragmentVOVQuizSessionResult.getClass().getName());
        tran.commit();
    }


    @Override
    public void closeVOV() {
        super.closeVOV();
        if(isVOVRunning){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Log.e("fragmentSizeCloseVov", "" + getSupportFragmentManager().getFragments().size());
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            for (Fragment f : fragments) {
                if (f instanceof FragmentVOVVote) {
                    getSupportFragmentManager().getFragments().remove(f);
                    transaction.remove(f);


                } else if (f instanceof FragmentVOVQuiz) {
                    ((FragmentVOVQuiz) f).dismissDialog();
                    transaction.remove(f);
                } else if (f instanceof FragmentVOVQuizWait) {
                    transaction.remove(f);
                } else if (f instanceof FragmentVOVQuizResult) {
                    transaction.remove(f);
                } else if (f instanceof FragmentVOVQuizSessionResult) {
                    transaction.remove(f);
                }
            }

            // With fragments still present and an earlier right-pane fragment known, one back
            // stack entry is popped and that fragment is put back; otherwise the pane's views are
            // removed unless the activity is finishing.
            if (getSupportFragmentManager().getFragments().size() > 0 && oldFragment != null) {
                getSupportFragmentManager().popBackStack();
                transaction.replace(R.id.mainRightLinear, oldFragment,"right");
            } else {
                if(!isFinishing())
                mainRightLinear.removeAllViewsInLayout();
            }
            transaction.commit();
            isVOVRunning = false;


        }

    }

    @Override
    public void closeVOVPage() {
        this.closeVOV();
    }
}
