/*
 * Serializable type with no fields, so instances carry no data.
 */
package com.dordator.modelc.api.mine.pojo;

import java.io.Serializable;

public class SendCodeInfo implements Serializable {
}
