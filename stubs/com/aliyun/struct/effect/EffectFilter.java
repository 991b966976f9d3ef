/*
 * Stand-in for the Aliyun short-video SDK's filter effect (the SDK is in no public registry). The
 * code only names the type (RecorderApi.addEffectFilter).
 */
package com.aliyun.struct.effect;

public class EffectFilter {
}
