/*
 * Maps an integer level onto one of ninety mipmap frames, btn_record_00000 through
 * btn_record_00089, and installs that frame as the background of a given ImageView, so repeated
 * calls with changing levels step the view through the frames. The single static method keeps no
 * state between calls and changes only the background drawable, leaving the view's foreground
 * image as it was. Levels at or below zero share the first frame, levels 1 to 89 pick the frame
 * with the same number, and levels of 90 or more set nothing, so the view keeps the background
 * left by the previous call.
 */
package com.prilelin.zhongbao.utility;

import android.widget.ImageView;

import com.prilelin.zhongbao.R;

/**
 * Has no fields, so nothing is shared between calls; the implicit public constructor still allows
 * instances, but they carry nothing and callers use the static method directly.
 */
public class VoiceMicUtility {
    /**
     * The level arrives boxed, so each comparison below unboxes it, and a null level throws
     * NullPointerException at the first test before the view is touched. A null iv only fails once
     * a branch calls setBackgroundResource, so a null view with a level of 90 or more returns
     * without error. Because it changes a View, callers need to be on the thread that owns that
     * view, normally the main thread.
     */
    public static void setImage(Integer voice,ImageView iv) {
        // Zero and negative levels end on the same frame; splitting them into two tests only
        // orders the checks and does not change which frame is shown.
        if (voice==0){
            iv.setBackgroundResource(R.mipmap.btn_record_00000);
        }else{
            // A negative level such as -5 is clamped to the zero frame rather than rejected, so a
            // reading below range still shows a valid drawable.
            if (voice<0){
                iv.setBackgroundResource(R.mipmap.btn_record_00000);
            }else{
                // Each remaining branch is an exact match, so the chain acts as a lookup from
                // level to resource id: for a level of 37 the tests for 1 through 36 fail and the
                // next one sets btn_record_00037. The ids are compile-time constants in R and are
                // not computed from the number, so supporting another frame means adding both a
                // mipmap and a branch here.
                if (voice==1){
                    iv.setBackgroundResource(R.mipmap.btn_record_00001);
                }else if (voice==2){
                    iv.setBackgroundResource(R.mipmap.btn_record_00002);
                }else if (voice==3){
                    iv.setBackgroundResource(R.mipmap.btn_record_00003);
                }else if (voice==4){
                    iv.setBackgroundResource(R.mipmap.btn_record_00004);
                }else if (voice==5){
                    iv.setBackgroundResource(R.mipmap.btn_record_00005);
                }else if (voice==6){
                    iv.setBackgroundResource(R.mipmap.btn_record_00006);
                }else if (voice==7){
                    iv.setBackgroundResource(R.mipmap.btn_record_00007);
                }else if (voice==8){
                    iv.setBackgroundResource(R.mipmap.btn_record_00008);
                }else if (voice==9){
                    iv.setBackgroundResource(R.mipmap.btn_record_00009);
                }else if (voice==10){
                    iv.setBackgroundResource(R.mipmap.btn_record_00010);
                }else if (voice==11){
                    iv.setBackgroundResource(R.mipmap.btn_record_00011);
                }else if (voice==12){
                    iv.setBackgroundResource(R.mipmap.btn_record_00012);
                }else if (voice==13){
                    iv.setBackgroundResource(R.mipmap.btn_record_00013);
                }else if (voice==14){
                    iv.setBackgroundResource(R.mipmap.btn_record_00014);
                }else if (voice==15){
                    iv.setBackgroundResource(R.mipmap.btn_record_00015);
                }else if (voice==16){
                    iv.setBackgroundResource(R.mipmap.btn_record_00016);
                }else if (voice==17){
                    iv.setBackgroundResource(R.mipmap.btn_record_00017);
                }else if (voice==18){
                    iv.setBackgroundResource(R.mipmap.btn_record_00018);
                }else if (voice==19){
                    iv.setBackgroundResource(R.mipmap.btn_record_00019);
                }else if (voice==20){
                    iv.setBackgroundResource(R.mipmap.btn_record_00020);
                }else if (voice==21){
                    iv.setBackgroundResource(R.mipmap.btn_record_00021);
                }else if (voice==22){
                    iv.setBackgroundResource(R.mipmap.btn_record_00022);
                }else if (voice==23){
                    iv.setBackgroundResource(R.mipmap.btn_record_00023);
                }else if (voice==24){
                    iv.setBackgroundResource(R.mipmap.btn_record_00024);
                }else if (voice==25){
                    iv.setBackgroundResource(R.mipmap.btn_record_00025);
                }else if (voice==26){
                    iv.setBackgroundResource(R.mipmap.btn_record_00026);
                }else if (voice==27){
                    iv.setBackgroundResource(R.mipmap.btn_record_00027);
                }else if (voice==28){
                    iv.setBackgroundResource(R.mipmap.btn_record_00028);
                }else if (voice==29){
                    iv.setBackgroundResource(R.mipmap.btn_record_00029);
                }else if (voice==30){
                    iv.setBackgroundResource(R.mipmap.btn_record_00030);
                }else if (voice==31){
                    iv.setBackgroundResource(R.mipmap.btn_record_00031);
                }else if (voice==32){
                    iv.setBackgroundResource(R.mipmap.btn_record_00032);
                }else if (voice==33){
                    iv.setBackgroundResource(R.mipmap.btn_record_00033);
                }else if (voice==34){
                    iv.setBackgroundResource(R.mipmap.btn_record_00034);
                }else if (voice==35){
                    iv.setBackgroundResource(R.mipmap.btn_record_00035);
                }else if (voice==36){
                    iv.setBackgroundResource(R.mipmap.btn_record_00036);
                }else if (voice==37){
                    iv.setBackgroundResource(R.mipmap.btn_record_00037);
                }else if (voice==38){
                    iv.setBackgroundResource(R.mipmap.btn_record_00038);
                }else if (voice==39){
                    iv.setBackgroundResource(R.mipmap.btn_record_00039);
                }else if (voice==40){
                    iv.setBackgroundResource(R.mipmap.btn_record_00040);
                }else if (voice==41){
                    iv.setBackgroundResource(R.mipmap.btn_record_00041);
                }else if (voice==42){
                    iv.setBackgroundResource(R.mipmap.btn_record_00042);
                }else if (voice==43){
                    iv.setBackgroundResource(R.mipmap.btn_record_00043);
                }else if (voice==44){
                    iv.setBackgroundResource(R.mipmap.btn_record_00044);
                }else if (voice==45){
                    iv.setBackgroundResource(R.mipmap.btn_record_00045);
                }else if (voice==46){
                    iv.setBackgroundResource(R.mipmap.btn_record_00046);
                }else if (voice==47){
                    iv.setBackgroundResource(R.mipmap.btn_record_00047);
                }else if (voice==48){
                    iv.setBackgroundResource(R.mipmap.btn_record_00048);
                }else if (voice==49){
                    iv.setBackgroundResource(R.mipmap.btn_record_00049);
                }else if (voice==50){
                    iv.setBackgroundResource(R.mipmap.btn_record_00050);
                }else if (voice==51){
                    iv.setBackgroundResource(R.mipmap.btn_record_00051);
                }else if (voice==52){
                    iv.setBackgroundResource(R.mipmap.btn_record_00052);
                }else if (voice==53){
                    iv.setBackgroundResource(R.mipmap.btn_record_00053);
                }else if (voice==54){
                    iv.setBackgroundResource(R.mipmap.btn_record_00054);
                }else if (voice==55){
                    iv.setBackgroundResource(R.mipmap.btn_record_00055);
                }else if (voice==56){
                    iv.setBackgroundResource(R.mipmap.btn_record_00056);
                }else if (voice==57){
                    iv.setBackgroundResource(R.mipmap.btn_record_00057);
                }else if (voice==58){
                    iv.setBackgroundResource(R.mipmap.btn_record_00058);
                }else if (voice==59){
                    iv.setBackgroundResource(R.mipmap.btn_record_00059);
                }else if (voice==60){
                    iv.setBackgroundResource(R.mipmap.btn_record_00060);
                }else if (voice==61){
                    iv.setBackgroundResource(R.mipmap.btn_record_00061);
                }else if (voice==62){
                    iv.setBackgroundResource(R.mipmap.btn_record_00062);
                }else if (voice==63){
                    iv.setBackgroundResource(R.mipmap.btn_record_00063);
                }else if (voice==64){
                    iv.setBackgroundResource(R.mipmap.btn_record_00064);
                }else if (voice==65){
                    iv.setBackgroundResource(R.mipmap.btn_record_00065);
                }else if (voice==66){
                    iv.setBackgroundResource(R.mipmap.btn_record_00066);
                }else if (voice==67){
                    iv.setBackgroundResource(R.mipmap.btn_record_00067);
                }else if (voice==68){
                    iv.setBackgroundResource(R.mipmap.btn_record_00068);
                }else if (voice==69){
                    iv.setBackgroundResource(R.mipmap.btn_record_00069);
                }else if (voice==70){
                    iv.setBackgroundResource(R.mipmap.btn_record_00070);
                }else if (voice==71){
                    iv.setBackgroundResource(R.mipmap.btn_record_00071);
                }else if (voice==72){
                    iv.setBackgroundResource(R.mipmap.btn_record_00072);
                }else if (voice==73){
                    iv.setBackgroundResource(R.mipmap.btn_record_00073);
                }else if (voice==74){
                    iv.setBackgroundResource(R.mipmap.btn_record_00074);
                }else if (voice==75){
                    iv.setBackgroundResource(R.mipmap.btn_record_00075);
                }else if (voice==76){
                    iv.setBackgroundResource(R.mipmap.btn_record_00076);
                }else if (voice==77){
                    iv.setBackgroundResource(R.mipmap.btn_record_00077);
                }else if (voice==78){
                    iv.setBackgroundResource(R.mipmap.btn_record_00078);
                }else if (voice==79){
                    iv.setBackgroundResource(R.mipmap.btn_record_00079);
                }else if (voice==80){
                    iv.setBackgroundResource(R.mipmap.btn_record_00080);
                }else if (voice==81){
                    iv.setBackgroundResource(R.mipmap.btn_record_00081);
                }else if (voice==82){
                    iv.setBackgroundResource(R.mipmap.btn_record_00082);
                }else if (voice==83){
                    iv.setBackgroundResource(R.mipmap.btn_record_00083);
                }else if (voice==84){
                    iv.setBackgroundResource(R.mipmap.btn_record_00084);
                }else if (voice==85){
                    iv.setBackgroundResource(R.mipmap.btn_record_00085);
                }else if (voice==86){
                    iv.setBackgroundResource(R.mipmap.btn_record_00086);
                }else if (voice==87){
                    iv.setBackgroundResource(R.mipmap.btn_record_00087);
                }else if (voice==88){
                    iv.setBackgroundResource(R.mipmap.btn_record_00088);
                }else if (voice==89){
                    // There is no final else, so a level of 90 or any larger value falls through
                    // every test and returns without touching the background, leaving the frame
                    // from the previous call on screen.
                    iv.setBackgroundResource(R.mipmap.btn_record_00089);
                }
            }
        }
    }
}
