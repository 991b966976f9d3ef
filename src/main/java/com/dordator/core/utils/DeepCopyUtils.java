/*
 * Copies a Serializable object by writing it to an in-memory byte stream and reading it back, so
 * the copy shares no objects reachable through serialized fields. Transient fields come back at
 * their defaults. Any failure, such as a field that cannot be serialized, is printed and yields
 * null.
 */
package com.dordator.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DeepCopyUtils {

	public static <T extends Serializable> T deepCopy(T obj) {
		T dest = null;
		try {
			// 写入字节流
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream objOut = new ObjectOutputStream(out);
			objOut.writeObject(obj);
			objOut.close();
			// 分配内存，写入原始对象，生成新对象
			// 返回生成的新对象
			ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
			ObjectInputStream objIn = new ObjectInputStream(in);
			dest = (T) objIn.readObject();
			objIn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}
}
