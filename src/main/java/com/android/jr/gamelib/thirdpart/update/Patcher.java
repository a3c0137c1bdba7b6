/*
 * Builds a new APK from an installed APK and a patch file on a background thread and reports the
 * outcome through an Android Handler. applyPatch starts an ApplyPatchThread, which runs the native
 * patch routine and then compares the new file's digest with the expected MD5. The handler
 * receives 50 only when both steps succeed, and 48 when the thread cannot start, the patch returns
 * nonzero, the digests differ or an exception occurs with a handler present. Messages arrive on
 * the Handler's own looper thread, not on the patch thread.
 */
package com.android.jr.gamelib.thirdpart.update;

import android.os.Handler;

import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.util.DigestUtil;

/**
 * apk增量更新补丁处理
 * 
 */
public class Patcher {

    /**
     * A return of 0 is treated as success, and any other value as a failed patch, without reading
     * further meaning from it.
     */
    private native int nativeApplyPatch(String oldfile, String newfile,
            String patchfile);

    /**
     * 启动一个线程去进行使用补丁文件更新旧的apk，以生成新的apk
     * 
     * @param oldFilePath
     *            已安装的apk的文件全路径名
     * @param newFilePath
     *            新apk的保存文件全路径名
     * @param patchFilePath
     *            补丁文件的全路径名
     * @param expectMd5
     *            新apk补丁合并后的包文件的期望md5值，用于完整性检查
     * @param handler
     *            补丁成功(50)或失败(48)后的返回消息接口
     */
    public void applyPatch(final String oldFilePath, final String newFilePath,
            final String patchFilePath, final String expectMd5,
            final Handler handler) {
        try {
            Thread applyThread = new ApplyPatchThread(oldFilePath, newFilePath,
                    patchFilePath, expectMd5, handler);
            applyThread.start();
        } catch (Exception e) {
            // Only failures while creating or starting the thread end up here; errors during
            // patching are reported from run instead.
            handler.sendEmptyMessage(48);
        }
    }

    final class ApplyPatchThread extends Thread {

        private String oldFilePath;
        private String newFilePath;
        private String patchFilePath;
        private String expectedMd5;
        private Handler handler;

        public ApplyPatchThread(String oldFilePath, String newFilePath,
                String patchFilePath, String expectedMd5, Handler handler) {

            this.handler = handler;
            this.oldFilePath = oldFilePath;
            this.patchFilePath = patchFilePath;
            this.newFilePath = newFilePath;
            this.expectedMd5 = expectedMd5;
        }

        @Override
        public final void run() {
            try {
                JRLogger.d("start patch " + oldFilePath
                        + " using patch file " + patchFilePath);
                int patchRet = nativeApplyPatch(oldFilePath, newFilePath,
                        patchFilePath);
                if (patchRet != 0) {
                    JRLogger.d("patch fail");
                    handler.sendEmptyMessage(48);
                    return;
                }
                JRLogger.d("patch finish ,new file save to "
                        + newFilePath);
                JRLogger.d("check new file MD5");
                String newApkMd5 = DigestUtil.fileDigest(newFilePath);
                // Plain string equality, so expectMd5 must use the same case and format as
                // DigestUtil.fileDigest returns. A null expected value reports 48.
                if (newApkMd5.equals(expectedMd5)) {
                    JRLogger.d("check new apk MD5 success");
                    handler.sendEmptyMessage(50);
                } else {
                    JRLogger.d("check new apk MD5 fail");
                    handler.sendEmptyMessage(48);
                }
            } catch (Exception e) {
                // Exceptions report 48 only when a handler exists, including the one raised when
                // fileDigest returns null; with a null handler nothing is sent.
                if (handler != null) {
                    JRLogger.d("patch apk fail:"
                            + e.getLocalizedMessage());
                    handler.sendEmptyMessage(48);

                }
            }
        }
    }
}
