/*
 * Hosts five web tabs in a NoScrollViewPager, each a ViewForWeb page given a fixed address and
 * this activity's handler, with a bottom bar of five icon and label cells that switch pages. A
 * cell click or page change leads to setchange, which repaints the bar, sets the toolbar title and
 * calls the chosen page's init. Pages post code-0 messages carrying a URL to the handler, which
 * opens CountActivity. At start the activity launches loadingActivity, builds the tabs only when
 * Util.getNetState reports a network, asks for runtime permissions, and polls Util.getmem every
 * second until onDestroy. Back first steps through the current tab's history, then needs a second
 * press within two seconds to end the process.
 */
package com.fenvovio.administrator.roadrescue995;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvovio.administrator.roadrescue995.Util.NET;
import com.fenvovio.administrator.roadrescue995.Util.NoScrollViewPager;
import com.fenvovio.administrator.roadrescue995.Util.Util;
import com.fenvovio.administrator.roadrescue995.View.ViewForWeb;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * 1-based number of the tab last painted as selected. 0 means none yet, so the first
     * setchange(1) always repaints.
     */
    private int oldnum = 0;

    @BindView(R.id.menu_iv_home)
    ImageView ivhome;

    @BindView(R.id.menu_iv_woemn)
    ImageView ivwomen;

    @BindView(R.id.menu_iv_youchang)
    ImageView ivyouchang;

    @BindView(R.id.menu_iv_wuchang)
    ImageView ivwuchang;

    @BindView(R.id.menu_iv_tupian)
    ImageView ivtupian;

    @BindView(R.id.menu_tv_home)
    TextView tvhome;

    @BindView(R.id.menu_tv_woemn)
    TextView tvwomen;

    @BindView(R.id.menu_tv_youchang)
    TextView tvyouchang;

    @BindView(R.id.menu_tv_wuchang)
    TextView tvwuchang;

    @BindView(R.id.menu_tv_tupian)
    TextView tvtupian;

    @BindView(R.id.menu_rl_home)
    RelativeLayout rlhome;

    @BindView(R.id.menu_rl_woemn)
    RelativeLayout rlwomen;

    @BindView(R.id.menu_rl_youchang)
    RelativeLayout rlyouchang;

    @BindView(R.id.menu_rl_wuchang)
    RelativeLayout rlwuchang;

    @BindView(R.id.menu_rl_tupian)
    RelativeLayout rltupian;

    /**
     * Created only in init, so they stay null while the app has started offline.
     */
    ViewForWeb home;
    ViewForWeb tupian;
    ViewForWeb wuchang;
    ViewForWeb women;
    ViewForWeb youchang;

    @BindView(R.id.tooltv)
    TextView tooltv;

    @BindView(R.id.id_content)
    NoScrollViewPager viewPager;

    Unbinder mUnbinder;


    /**
     * Page views in tab order; each index is the pager position used by the cell clicks and the
     * back handling.
     */
    private List<View> list;
    @BindView(R.id.countnull)
    LinearLayout countnull;

    private MypagerAdapter adapter;
    /**
     * A code-0 message carries a String URL in msg.obj; it is opened in CountActivity under the key
     * that activity reads. Other codes, such as NET.hideback, open nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                return;
            }
            // msg.obj must be a String for code 0, or this cast throws.
            String url = (String) msg.obj;
            Intent intent = new Intent(MainActivity.this, CountActivity.class);
            intent.putExtra(NET.INTENT_NET_KEY, url);
            startActivity(intent);
        }
    };

    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // loadingActivity is started on top, while this activity goes on binding and building its
        // views underneath.
        startActivity(new Intent(this, loadingActivity.class));
        // Binding must come before isnet, which reads countnull and viewPager.
        mUnbinder = ButterKnife.bind(this);
        Util.setStatusBarColor(this);
        isnet();
        getPermission();
        getmemory();

    }

    /**
     * Calls Util.getmem now and reposts itself every 1000 ms through handler. The loop runs until
     * onDestroy removes the handler's pending callbacks.
     */
    private void getmemory() {
        Util.getmem();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getmemory();
            }
        }, 1000);
    }

    /**
     * Runs only on API 23 and above. Both location permissions are added straight to the list when
     * missing, and the other three go through addPermission. A single batch request is made with
     * code 127, and only if the list is not empty.
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }



            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns false only when the permission is missing and no rationale is due, after adding it
     * to the list. It returns true and adds nothing when the permission is already granted or a
     * rationale should be shown. The caller appends a line to permissionInfo on each true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Only passes the result on; nothing here reacts to what was granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With a network, the placeholder is hidden and the tabs are built. Without one, the
     * placeholder stays visible and a tap on it runs this check again, so the tabs appear on the
     * first tap made once online.
     */
    private void isnet() {
        if (Util.getNetState()) {
            countnull.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            init();
        } else {
            countnull.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            countnull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isnet();
                }
            });
        }
    }

    /**
     * Each ViewForWeb gets this activity's handler so its page can ask for CountActivity. The
     * order in which views are added to list must match the cell indexes 0 to 4 and the setchange
     * cases 1 to 5.
     */
    private void init() {

        home = new ViewForWeb(MainActivity.this, handler, "http://www.roadrescue.example/");
        women = new ViewForWeb(MainActivity.this, handler, "http://www.roadrescue.example/html/guanyuwomen/");
        youchang = new ViewForWeb(MainActivity.this, handler, "http://www.roadrescue.example/html/fufeijiuyuan/");
        wuchang = new ViewForWeb(MainActivity.this, handler, "http://www.roadrescue.example/html/gedijiushengyuan/");
        tupian = new ViewForWeb(MainActivity.this, handler, "http://www.roadrescue.example/html/tupianjijin/");

        list = new ArrayList<>();
        list.add(home.getview());
        list.add(women.getview());
        list.add(youchang.getview());
        list.add(wuchang.getview());
        list.add(tupian.getview());

        adapter = new MypagerAdapter(list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based and setchange numbers are 1-based: position 2
                // becomes setchange(3), the youchang tab.
                setchange(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rlhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false jumps without scrolling; a real page change reaches setchange through
                // onPageSelected.
                viewPager.setCurrentItem(0, false);
            }
        });
        rlwomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1, false);
            }
        });
        rlyouchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2, false);
            }
        });
        rlwuchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3, false);
            }
        });
        rltupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(4, false);
            }
        });

        // setchange(1) is called directly so the first tab is painted and home.init runs whether
        // or not the pager reports a selection for item 0.
        viewPager.setCurrentItem(0);
        setchange(1);
    }

    /**
     * Does nothing when num equals oldnum, so choosing the current tab again does not re-run its
     * init. Otherwise all five cells are reset to the unselected icon and text colour before the
     * chosen one is highlighted. Its title is then set (hidden for tab 1) and its page's init is
     * called. A number outside 1 to 5 leaves every cell unselected but is still stored in oldnum.
     */
    private void setchange(int num) {
        KLog.e(num);
        if (oldnum != num) {
            ivhome.setImageResource(R.drawable.shouye1);
            tvhome.setTextColor(Util.getColorById(R.color.textformainmenu));

            ivwomen.setImageResource(R.drawable.women1);
            tvwomen.setTextColor(Util.getColorById(R.color.textformainmenu));

            ivyouchang.setImageResource(R.drawable.youchang1);
            tvyouchang.setTextColor(Util.getColorById(R.color.textformainmenu));

            ivwuchang.setImageResource(R.drawable.wuchang1);
            tvwuchang.setTextColor(Util.getColorById(R.color.textformainmenu));

            ivtupian.setImageResource(R.drawable.tupian1);
            tvtupian.setTextColor(Util.getColorById(R.color.textformainmenu));

            switch (num) {
                case 1:
                    ivhome.setImageResource(R.drawable.shouye2);
                    tvhome.setTextColor(Util.getColorById(R.color.colorPrimary));
                    tooltv.setVisibility(View.GONE);
                    home.init();
                    break;
                case 2:
                    ivwomen.setImageResource(R.drawable.women2);
                    tvwomen.setTextColor(Util.getColorById(R.color.colorPrimary));
                    tooltv.setText("关于我们");
                    tooltv.setVisibility(View.VISIBLE);
                    women.init();
                    break;
                case 3:
                    ivyouchang.setImageResource(R.drawable.youchang2);
                    tvyouchang.setTextColor(Util.getColorById(R.color.colorPrimary));
                    tooltv.setText("有偿救援");
                    tooltv.setVisibility(View.VISIBLE);
                    youchang.init();
                    break;
                case 4:
                    ivwuchang.setImageResource(R.drawable.wuchang2);
                    tvwuchang.setTextColor(Util.getColorById(R.color.colorPrimary));
                    tooltv.setText("无偿救援");
                    tooltv.setVisibility(View.VISIBLE);
                    wuchang.init();
                    break;
                case 5:
                    ivtupian.setImageResource(R.drawable.tupian2);
                    tvtupian.setTextColor(Util.getColorById(R.color.colorPrimary));
                    tooltv.setText("图片中心");
                    tooltv.setVisibility(View.VISIBLE);
                    tupian.init();
                    break;

            }
            oldnum = num;
        }
    }

    /**
     * For back this always returns true, so the default back handling never runs here; other keys
     * go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        boolean isuse = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The current tab's page gets the first chance to go back. Cases 1 to 4 can only be
            // reached after init has created every page.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    // Offline at start the pager has no tabs, stays on 0 and home is null.
                    if (home != null && home.cangoback()) {
                        home.doback();
                        isuse = true;
                    }
                    break;
                case 1:
                    if (women.cangoback()) {
                        women.doback();
                        isuse = true;
                    }
                    break;
                case 2:
                    if (youchang.cangoback()) {
                        youchang.doback();
                        isuse = true;
                    }
                    break;
                case 3:
                    if (wuchang.cangoback()) {
                        wuchang.doback();
                        isuse = true;
                    }
                    break;
                case 4:
                    if (tupian.cangoback()) {
                        tupian.doback();
                        isuse = true;
                    }
                    break;
            }
            if (!isuse) {
                // Example: with firstTime 0, a press at 10000 ms gives a gap over 2000, so the
                // toast shows and firstTime becomes 10000; a press at 11500 ms then gives 1500 and
                // ends the process.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    //如果两次按下的时间差大于2秒，则不退出
                    Toast.makeText(APPAplication.getInstance(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime; //更新firstTime
                } else {
                    //两次按下的时间差小于2秒，则退出程序
                    KLog.e("killProcess");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Time in ms of the last back press that showed the exit toast.
     */
    private long firstTime = 0;


    @Override
    protected void onRestart() {
        System.gc();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Clearing callbacks first stops the getmemory loop and drops queued page messages before
        // the handler reference is dropped.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Each page is destroyed only if init created it.
        if (home != null) {
            home.destory();
        }
        if (women != null) {
            women.destory();
        }
        if (youchang != null) {
            youchang.destory();
        }
        if (wuchang != null) {
            wuchang.destory();
        }
        if (tupian != null) {
            tupian.destory();
        }
        super.onDestroy();
    }
}
