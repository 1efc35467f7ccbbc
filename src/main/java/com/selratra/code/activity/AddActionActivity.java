/*
 * Collects the details of a new event on one screen and submits them as a single multipart
 * request. Row click handlers open time pickers, a photo picker, user lists, a file menu and a map
 * screen. Screens started for a result report back through onActivityResult, which stores ids,
 * names and the location in fields and writes display text into the rows. The title-bar publish
 * button calls addActivity, which checks the required rows and a chosen place, then builds the
 * request with the cover image when one was picked. When the server answers for the add-event
 * address, a toast is shown and the screen closes.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.tools.FileUtil;
import com.selvenor.code.tools.ImageUtil;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.ToastUtil;
import com.selvenor.code.widge.BottomMenu;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.DropHolder;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.req.AddActivityReq;
import com.selratra.code.entity.response.AddMediaResp;
import com.selratra.code.intent.FilententManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.DropdownView;
import com.selratra.code.widge.InnerNextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 发布活动
 */
public class AddActionActivity extends SelratraBaseActivity {

    private EditText actionDesc;
    //控件
    private InnerNextView actionStart, actionEnd, actionQiandao, actionZhuchi, actionTeacher;
    private DropdownView actionZhuli, actionAboultInfo;
    private SimpleDraweeView imags;
    /**
     * 地图
     */
    private MapView actionMap;
    private TextView getLoc;
    private View layout;
    /**
     * Paths returned by the photo picker; only the first entry is shown and uploaded as the cover,
     * and the list is handed back to the picker as the current selection.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    private FileUtil fileUtil;
    /**
     * Media ids chosen through the file-library result; addActivity joins them into the request's
     * media id list, and rows added in the FILE_SELECT_CODE branch put no id here.
     */
    private List<String> files = new ArrayList<>();

    /**
     * Set to the chosen site user's id, or to "0" when an outside speaker name is typed in; it is
     * not part of the publish check.
     */
    private String fspeakerId;
    /**
     * Host user id from the host picker result; addActivity refuses to publish while it is null.
     */
    private String fhosterId;
    /**
     * Starts as an empty string so the request carries "" when no outside speaker name was
     * entered.
     */
    private String foutsideSpeakerName = "";
    /**
     * Null until refrashLoc runs; while null, publishing sends empty strings for both coordinates.
     */
    private LatLng location;
    private EditText ftitle;
    /**
     * Address from the map screen, shown on the map label and submitted; a null or blank value
     * blocks publishing.
     */
    private String address;
    /**
     * City from the map screen, sent back to it when the map is tapped so the picker can start
     * from the current choice.
     */
    private String city;

    @Override
    protected void initLayout() {
        // The map SDK is initialised before setContentView because the layout inflates a MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_add_action_layout);
    }

    @Override
    protected void initView() {
        actionDesc = (EditText) findViewById(R.id.actionDesc);
        ftitle = (EditText) findViewById(R.id.ftitle);
        actionStart = (InnerNextView) findViewById(R.id.actionStart);
        actionEnd = (InnerNextView) findViewById(R.id.actionEnd);
        actionQiandao = (InnerNextView) findViewById(R.id.actionQiandao);
        actionZhuchi = (InnerNextView) findViewById(R.id.actionZhuchi);
        actionTeacher = (InnerNextView) findViewById(R.id.actionTeacher);
        actionZhuli = (DropdownView) findViewById(R.id.actionZhuli);
        actionAboultInfo = (DropdownView) findViewById(R.id.actionAboultInfo);
        imags = (SimpleDraweeView) findViewById(R.id.imags);
        layout = findViewById(R.id.layout);
        actionMap = (MapView) findViewById(R.id.actionMap);
        getLoc = (TextView) findViewById(R.id.getLoc);
    }

    @Override
    protected void initEvent() {
        // Tapping the map reopens the map screen with the current point, address and city as
        // extras. refrashLoc is what makes the map visible and sets location.
        actionMap.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(AddActionActivity.this, MapActivity.class);
                intent.putExtra("latitude", location.latitude);
                intent.putExtra("longitude", location.longitude);
                intent.putExtra("address", address);
                intent.putExtra("city", city);
                startActivityForResult(intent, MapActivity.getLocRequestCode);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves taps on map points of interest unhandled by this
                // listener.
                return false;
            }
        });
        actionStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start, end and sign-in rows each build a fresh date-and-time picker. The
                // pick is written back as "yyyy-MM-dd HH:mm" text, so 9:05 pm shows as the date
                // followed by "21:05". addActivity submits that row text unchanged.
                TimePickerView timePickerView = new TimePickerView(AddActionActivity.this, TimePickerView.Type.ALL);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        actionStart.setFlagContentStr(sp.format(date));
                    }
                });
                timePickerView.show();
            }
        });
        actionEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView timePickerView = new TimePickerView(AddActionActivity.this, TimePickerView.Type.ALL);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        actionEnd.setFlagContentStr(sp.format(date));
                    }
                });
                timePickerView.show();
            }
        });
        actionQiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView timePickerView = new TimePickerView(AddActionActivity.this, TimePickerView.Type.ALL);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        actionQiandao.setFlagContentStr(sp.format(date));
                    }
                });
                timePickerView.show();
            }
        });
        imags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil imageUtil = new ImageUtil(AddActionActivity.this);
                // Passes the current selection and a count of 1; the result arrives in the
                // ImageUtil.REQUEST_CODE branch.
                imageUtil.selectPhoto(mResults, 1);
            }
        });
        getLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddActionActivity.this, MapActivity.class);
                // Unlike a map tap, this opens the map screen with no extras, for the first pick
                // of a place.
                startActivityForResult(intent, MapActivity.getLocRequestCode);
            }
        });
        // Title-bar button 3 is the one labelled "发布" in initData. Coordinates become strings by
        // concatenation, and both the permit flag and the draft flag are sent as "0".
        titleView.setButtonEvent(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未选择地点时 address 也为空，addActivity 会提示信息不完整
                addActivity(fspeakerId, fhosterId, location == null ? "" : location.longitude + "",
                        location == null ? "" : location.latitude + "", "0", "0");
            }
        });
        actionAboultInfo.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 opens the file library and position 1 the local upload screen, both
                // started for a result on this activity.
                BottomMenu bottomMenu = new BottomMenu(AddActionActivity.this, new String[]{"文件库选择", "本地上传"});
                bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (position) {
                            case 0:
                                FilententManager.getInstance().gotoFileListActivityForResult(AddActionActivity.this);
                                break;
                            case 1:
                                FilententManager.getInstance().gotoAddFileActivityForResult(AddActionActivity.this);
                                break;
                        }
                    }
                });
                bottomMenu.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
            }
        });
        actionZhuchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code getZhuchi routes the chosen user back into the host branch of
                // onActivityResult.
                UserIntentManager.getInstance().gotoAllUserActivity(AddActionActivity.this, UserIntentManager.getZhuchi);
            }
        });
        actionTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 picks a site user, routed back through getJiangshi. Position 1 asks
                // for a typed name, then sets the speaker id to "0", keeps the name for the
                // outside speaker field and shows it on the row.
                BottomMenu bottomMenu = new BottomMenu(AddActionActivity.this, new String[]{"站内用户", "站外用户"});
                bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (position) {
                            case 0:
                                UserIntentManager.getInstance().gotoAllUserActivity(AddActionActivity.this, UserIntentManager.getJiangshi);
                                break;
                            case 1:
                                showInputConfirmDialog("请输入名称", "", null, null, new OnContentClickListen() {
                                    @Override
                                    public void onContentClick(View view, String content, int position) {
                                        fspeakerId = "0";
                                        foutsideSpeakerName = content;
                                        actionTeacher.setFlagContentStr(content);
                                    }
                                });
                                break;
                        }
                    }
                });
                bottomMenu.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on its own success result code, so a cancelled screen leaves the
        // form unchanged.
        if (requestCode == ImageUtil.REQUEST_CODE) {//选择照片返回
            if (resultCode == RESULT_OK) {//选择成功则显示所选图片
                ImageUtil imageUtil = new ImageUtil(AddActionActivity.this);
                mResults = imageUtil.getPhotoFromSelectPhotos(data);
                // Shows the first returned path as the cover preview.
                imags.setImageURI(Uri.fromFile(new File(mResults.get(0))));
            }
        } else if (requestCode == FileUtil.FILE_SELECT_CODE) {
            if (resultCode == RESULT_OK) {
                String filepath = fileUtil.getFilepath(data);
                if (filepath != null) {
                    // The row label is the file name without folder or extension, so
                    // "/sdcard/docs/plan.pdf" becomes "plan"; no media id is added to files here.
                    actionAboultInfo.getDropHolders().add(new DropHolder(-1, filepath.substring(filepath.lastIndexOf("/") + 1, filepath.lastIndexOf(".")), "", -1, -1, -1));
                    actionAboultInfo.initDropData();
                }
            }
        } else if (requestCode == UserIntentManager.getJiangshi) {
            if (resultCode == UserIntentManager.getUserSuccess) {
                // The chosen user's name is shown and their id replaces any earlier speaker id,
                // including the "0" set for an outside speaker.
                UserBean userBean = (UserBean) data.getSerializableExtra(UserIntentManager.UserBean);
                actionTeacher.setFlagContentStr(userBean.getFname());
                fspeakerId = userBean.getFid();
            }
        } else if (requestCode == UserIntentManager.getZhuchi) {
            if (resultCode == UserIntentManager.getUserSuccess) {
                UserBean userBean = (UserBean) data.getSerializableExtra(UserIntentManager.UserBean);
                actionZhuchi.setFlagContentStr(userBean.getFname());
                fhosterId = userBean.getFid();
            }
        } else if (requestCode == FilententManager.getFileRequestCode) {
            if (resultCode == FilententManager.getFileResultCode) {
                AddMediaResp addMediaResp = (AddMediaResp) data.getSerializableExtra(FilententManager.addMediaResp);
                // The row shows the original file name, and the returned id is appended to files
                // so it is sent in the media id list.
                actionAboultInfo.getDropHolders().add(new DropHolder(-1, addMediaResp.getForiName(), "", -1, -1, -1));
                actionAboultInfo.initDropData();
                files.add(addMediaResp.getFid());
            }
        } else if (requestCode == MapActivity.getLocRequestCode) {
            if (resultCode == MapActivity.getLocResultCode) {
                if (data != null) {
                    // Missing coordinate extras default to 0.0; the address goes to refrashLoc,
                    // which stores it in the field.
                    double latitude = data.getDoubleExtra("latitude", 0D);
                    double longitude = data.getDoubleExtra("longitude", 0D);
                    String address = data.getStringExtra("address");
                    city = data.getStringExtra("city");
                    refrashLoc(new LatLng(latitude, longitude), address);
                }
            }
        }
        // super runs after the branches, so the base class also receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the "get location" prompt, shows the map and stores the point and address that
     * addActivity submits. clear() removes the earlier marker and label, so only one of each is on
     * the map. The label is an info window at the point, shifted by -110 on the y axis. A marker
     * is then added, and the view animates to the point at zoom level 17.
     */
    private void refrashLoc(LatLng llA, String address) {
        getLoc.setVisibility(View.GONE);
        actionMap.setVisibility(View.VISIBLE);
        this.address = address;
        location = llA;
        LogUtil.debug("地址" + address);
        LogUtil.debug("经纬度" + llA.toString());
        BaiduMap mBaiduMap = actionMap.getMap();
        mBaiduMap.clear();
        //构建地址标签
        Button locTitle = new Button(getApplicationContext());
        locTitle.setTextColor(Color.WHITE);
        locTitle.setText(address);
        locTitle.setBackgroundResource(R.drawable.button_focus_shape);
        //创建InfoWindow显示信息
        InfoWindow mInfoWindow = new InfoWindow(locTitle, llA, -110);
        mBaiduMap.showInfoWindow(mInfoWindow);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location)).title(address).zIndex(4)
                .draggable(false);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(ooA);
        //让地图居中显示
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(llA, 17);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        // Only the add-event response shows the toast and closes the screen; other addresses are
        // left to the base class.
        super.onGetResponse(url, response);
        if (url.equals(Address.addActivity)) {
            ToastUtil.showShortToast(this, "发布成功");
            finish();
        }
    }

    @Override
    protected void initData() {
        // Button 2 carries the screen title and button 3 the publish action wired up in initEvent.
        titleView.setButtonText(2, "发布活动");
        titleView.setButtonText(3, "发布");
    }

    /**
     * Publishes only when the title, description, host text, host id, all three times and a
     * non-blank address are present. Otherwise it shows a "fill in everything" toast. The speaker
     * is not checked. The request carries the logged-in user's key from the application's login
     * bean.
     */
    private void addActivity(String fspeakerId, String fhosterId, String flng, String flata, String fpermitNeed, String fdraft) {
        if (!ftitle.getText().toString().trim().equals("") && !ftitle.getText().toString().trim().equals("")
                && !actionDesc.getText().toString().trim().equals("")
                && !actionZhuchi.getContentText().trim().equals("")
                && fhosterId != null && !actionStart.getContentText().trim().equals("") && !actionEnd.getContentText().trim().equals("")
                && !actionQiandao.getContentText().trim().equals("") && address != null && address.trim().length() > 0) {
            AddActivityReq addActivityReq = new AddActivityReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), ftitle.getText().toString(), "",
                    actionDesc.getText().toString(), fspeakerId, foutsideSpeakerName, "", fhosterId, actionStart.getContentText(), actionEnd.getContentText(), actionQiandao.getContentText()
                    , address, flng, flata, fpermitNeed, fdraft);
            if (files != null && files.size() > 0) {
                // Media ids are joined into a bracketed list by appending each id and a comma,
                // then dropping the last comma: ids "12" and "15" give "[12,15]". With no ids the
                // field is left unset.
                StringBuffer fmediaIdList = new StringBuffer("[");
                for (String file : files) {
                    fmediaIdList.append(file + ",");
                }
                fmediaIdList.deleteCharAt(fmediaIdList.length() - 1);
                fmediaIdList.append("]");
                addActivityReq.setFmediaIdList(fmediaIdList.toString());
            }
            // The cover goes under the form field "fcover" when a photo was picked; otherwise the
            // request is sent without file parts.
            if (mResults != null && mResults.size() > 0)
                sendMultipartRequest(new File[]{new File(mResults.get(0))}, new String[]{"fcover"}, addActivityReq, true);
            else
                sendMultipartRequest(null, null, addActivityReq, true);
        } else
            ToastUtil.showShortToast(this, "请填写完整信息");
    }
}
