/*
 * Holds three StepInfo objects, one per numbered step, each null until its setter runs. Steps are
 * read by fixed field name, not by index, so a fourth step needs its own field and accessor pair.
 */
package com.prilelin.zhongbao.bean.usercenter;

import java.io.Serializable;

public class VoiceCertStepInfo implements Serializable {

    private StepInfo step1;

    private StepInfo step2;

    private StepInfo step3;

    public StepInfo getStep1() {
        return step1;
    }

    public void setStep1(StepInfo step1) {
        this.step1 = step1;
    }

    public StepInfo getStep2() {
        return step2;
    }

    public void setStep2(StepInfo step2) {
        this.step2 = step2;
    }

    public StepInfo getStep3() {
        return step3;
    }

    public void setStep3(StepInfo step3) {
        this.step3 = step3;
    }
}
