/*
 * Applies a downloaded bundle patch archive. It first checks the patch's app version against the
 * installed app, then unpacks the archive into a fresh folder under the work directory. Each
 * libcom entry is handled one of two ways: a ready .so is recorded directly, and any other entry
 * is paired with the source bundle it patches. Source bundles come from the Atlas runtime, the
 * installed-bundle store, the app's lib folder, or are copied out of the APK. Collected pairs are
 * merged in one call through a DexMergeClient, and each library's output path and version go into
 * data.extras. A thrown failure clears extras, marks the context unsuccessful and deletes the work
 * directory.
 */
package com.taobao.update.bundle.processor;

import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.framework.BundleImpl;
import android.taobao.atlas.framework.Framework;
import android.taobao.atlas.runtime.ClassLoadFromBundle;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.taobao.atlas.util.ApkUtils;
import android.taobao.atlas.wrapper.WrapperUtil;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.pnf.dex2jar2;
import com.taobao.update.bundle.BundleUpdateContext;
import com.taobao.update.bundle.BundleUpdateData;
import com.taobao.update.bundle.BundleUpdateFlowController;
import com.taobao.update.bundle.dexmerge.DexMergeClient;
import com.taobao.update.bundle.dexmerge.MergeObject;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateRuntime;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PatchMergeProcessor implements Processor<BundleUpdateContext> {

	/**
	 * Merge jobs gathered by process and handed together to mergeBundles; each holds a source
	 * path, a patch path and an output path.
	 */
	private List<MergeObject> mergeObjects = new ArrayList<>();

        private static int bufferSize = 1024;
        /**
         * The APK, opened lazily by resolveSourceBundle on the first lib-folder miss and closed in
         * the finally block of process.
         */
        private ZipFile apkFile;
        /**
         * Passed to the DexMergeClient built in process, so it must be set before process runs to
         * take effect.
         */
        private BundleUpdateFlowController.MergeCallBack mergeCallback;

        public void setMergeCallback(BundleUpdateFlowController.MergeCallBack mergeCallback) {
              this.mergeCallback = mergeCallback;
        }

        @Override
	public void process(BundleUpdateContext data) {
                dex2jar2.setFlag(dex2jar2.isEnabled() ? 1 : 0);
                DexMergeClient dexmerge = null;
               // Seconds since the epoch, so each run unpacks into its own folder named
               // bundle_patch followed by that number.
               String targetBundleName = Long.valueOf(System.currentTimeMillis() / 1000).toString();
               File outpath = new File(data.workDir,"bundle_patch"+targetBundleName);
               try {
                       // Runs first so that a version mismatch throws before anything is unpacked;
                       // the catch below then does the cleanup.
                       checkPatchVersion(data.patchFilePath,data);
                       if(extractZip(data.patchFilePath, outpath.getAbsolutePath())) {
                              // Only entries whose names start with libcom are handled; other
                              // unpacked files are ignored.
                              File[] patchFiles = outpath.listFiles(new FilenameFilter() {
                                     @Override
                                     public boolean accept(File dir, String filename) {
                                            return filename.startsWith("libcom");

                                     }
                              });
                              Pair<File,File>[] list = new Pair[patchFiles.length];
                              dexmerge = new DexMergeClient(mergeCallback);
                              // If the merge client can't start, the run fails early; the finally
                              // block still releases the client and closes the APK.
                              if(!dexmerge.prepare()){
                                     data.success = false;
                                     Framework.deleteDirectory(new File(data.workDir));
                                     return;

                              }
                              for(int x = 0; x < patchFiles.length; x++){
                                     File patchFile = patchFiles[x];
                                     if(!patchFile.exists())
                                            continue;
                                     // Drops the three-letter lib prefix, turns underscores into
                                     // dots, then strips .so, so libcom_foo_bar.so becomes
                                     // com.foo.bar.
                                     String libName = patchFile.getName().substring(3).replace("_", ".");
                                     if(libName.endsWith(".so"))
                                            libName = libName.substring(0,libName.length()-3);
                                     UpdateRuntime.log("merge", libName);
                                     // When no item matches, findItem returns a blank Item, so the
                                     // version stored below may be null.
                                     BundleUpdateData.Item updateItem = findItem(data.updateData.items,libName);
                                     // A .so entry is already a complete library and is recorded
                                     // as is; any other entry is a patch that must be merged with
                                     // its source bundle.
                                     if(patchFile.getAbsolutePath().endsWith(".so")){
                                            data.extras.put(libName, new Pair<String, String>(patchFile.getAbsolutePath(), updateItem.version));
                                     }else{
                                            // A null result means an external bundle whose
                                            // installed version differs from srcVersion; that
                                            // library is skipped and not merged.
                                            File srcFile = resolveSourceBundle(libName, data.workDir, updateItem);
                                            if(srcFile != null){
                                                   // The lib-folder fallback can return a path that was
                                                   // never created when the APK lacks the entry; such
                                                   // libraries are skipped too.
                                                   if(srcFile.exists()){
                                                          list[x] = new Pair<>(srcFile, patchFile);
                                                          // The merge output is named after the patch plus
                                                          // .so; a leftover file from an earlier run is
                                                          // removed first.
                                                          File outFile = new File(outpath,patchFile.getName()+".so");
                                                          if(outFile.exists()){
                                                                 outFile.delete();
                                                          }
                                                          mergeObjects.add(new MergeObject(list[x].first.getAbsolutePath(), list[x].second.getAbsolutePath(), outFile.getAbsolutePath()));
                                                          // extras maps bundle name to output path and target
                                                          // version and is filled before merging; the catch
                                                          // nulls it if the merge then fails.
                                                          data.extras.put(libName, new Pair<String, String>(outFile.getAbsolutePath(), updateItem.version));
                                                   }


                                            }
                                     }
                              }

                              if(mergeObjects.size() >0){
                                     // All collected jobs go to the client in one call; a false
                                     // result is turned into an exception so the shared failure
                                     // path runs.
                                     boolean merged = mergeBundles(mergeObjects,data.updateData.silent,dexmerge);
                                     if(!merged)
                                            throw new Exception("merge failed!");
                              }

                       }

               } catch (Exception e) {
                       data.success = false;
                       data.extras = null;
                       e.printStackTrace();
                       Framework.deleteDirectory(new File(data.workDir));
               } finally {

                       if (apkFile != null) {
                              try {
                                     apkFile.close();
                              } catch (Throwable t) {

                              }
                       }
                       if(dexmerge != null){
                              dexmerge.release();
                       }

               }
        }

        /**
         * Delegates to the client and reports false when no client is given.
         */
        public boolean mergeBundles(List<MergeObject> files, boolean silent,DexMergeClient dexMergeClient){
               if(dexMergeClient != null){
                      return dexMergeClient.merge(files, silent);
               }
               return false;
        }

   /**
    * Matches on the exact name. A null list throws, and no match returns a new empty Item rather
    * than null.
    */
   public BundleUpdateData.Item findItem(List<BundleUpdateData.Item> items, String bundleName){
       dex2jar2.setFlag(dex2jar2.isEnabled() ? 1 : 0);
       if(items == null){
              throw new RuntimeException("bundleupdate list can not be null");
       }
       for(BundleUpdateData.Item item : items){
              if(bundleName.equals(item.name)){
                     return item;
              }
       }
       return new BundleUpdateData.Item();
   }

    /**
     * Finds the unpatched file a patch applies to. With srcVersion set, a loaded Atlas bundle is
     * used only when its version equals srcVersion. A different version gives null for external
     * bundles and an IOException for internal ones. With no loaded bundle, the stored copy at
     * srcVersion is required. Without srcVersion, the Atlas bundle file or the stored copy at the
     * target version is tried. Anything still unresolved falls back to the lib folder, then to the
     * APK.
     */
    public File resolveSourceBundle(String bundle,String sourcePath,BundleUpdateData.Item updateItem) throws IOException {
        dex2jar2.setFlag(dex2jar2.isEnabled() ? 1 : 0);
        File file = null;
        if(!TextUtils.isEmpty(bundle)) {
            if(!TextUtils.isEmpty(updateItem.srcVersion)){
	      BundleImpl installedBundle = (BundleImpl) Atlas.getInstance().getBundle(bundle);
                if(installedBundle != null){
                        String version = installedBundle.getArchive().getCurrentRevision().getVersion();
                        // A null installed version leaves file null, which sends the lookup on to
                        // the lib folder below.
                        if(version != null && version.equals(updateItem.srcVersion)){
                                file = installedBundle.getArchive().getArchiveFile();
                        }else if(version != null && !version.equals(updateItem.srcVersion)){
                                if(isExternalBundle(bundle)){
                                       return null;
                                }
                                throw new IOException("can not find valid src bundle of "+bundle);
                        }
                }else{
                        file = Framework.getInstalledBundle(bundle, updateItem.srcVersion);
                        if(file == null){
                            throw new IOException("can not find valid src bundle of "+bundle);
                        }
                }
            }else {
                if(Atlas.getInstance().getBundleFile(bundle) != null){
                           file = Atlas.getInstance().getBundleFile(bundle);
                    }else {

                        file = Framework.getInstalledBundle(bundle, updateItem.version);
                    }

            }
            if(file == null){
                       //find in lib dir
                       String destFileName = String.format("lib%s.so", bundle.replace(".", "_"));
                       // The app's lib folder sits beside its files folder, under the parent of
                       // getFilesDir.
                       File libDir = new File(RuntimeVariables.androidApplication.getFilesDir().getParentFile(), "lib");
                       file = new File(libDir, destFileName);
                       if(!file.exists()){
                              if(apkFile == null)
                                     apkFile = new ZipFile(RuntimeVariables.androidApplication.getApplicationInfo().sourceDir);
                              // Only the armeabi folder inside the APK is searched.
                              String relativePath = String.format("lib/armeabi/%s", destFileName);
                              if(apkFile.getEntry(relativePath) != null){
                                     InputStream is = apkFile.getInputStream(apkFile.getEntry(relativePath));
                                     // The copy goes into the work directory, so it is deleted
                                     // along with that directory on failure.
                                     file = new File(sourcePath, destFileName);
                                     file.createNewFile();
                                     ApkUtils.copyInputStreamToFile(is, file);

                              }

                       }
               }
        }

        return file;
    }

    // true when the bundle is not one of the internal bundles
    private boolean isExternalBundle(final String bundleName) {
        dex2jar2.setFlag(dex2jar2.isEnabled() ? 1 : 0);
        // The internal list is resolved on first need; if it is still absent or empty afterwards,
        // every bundle counts as external.
        if (ClassLoadFromBundle.sInternalBundles == null || ClassLoadFromBundle.sInternalBundles.size() == 0) {
            ClassLoadFromBundle.resolveInternalBundles();
        }
        if (ClassLoadFromBundle.sInternalBundles == null || ClassLoadFromBundle.sInternalBundles.size() == 0 || !ClassLoadFromBundle.sInternalBundles.contains(bundleName)) {
            return true;
        }
        return false;
    }


	public void checkPatchVersion(String patchPath,BundleUpdateContext updateContext){
		dex2jar2.setFlag(dex2jar2.isEnabled() ? 1 : 0);
                       File patchFile = new File(patchPath);
                       String name = URLDecoder.decode(patchFile.getName());
		       String temp = name.substring(6,name.length()-7);
			if(!TextUtils.isEmpty(temp)){
			String[]array = temp.split("@");
			if(array.length == 2){
				String patchVersion = array[1];
				if(!WrapperUtil.getPackageInfo(RuntimeVariables.androidApplication).versionName.equals(patchVersion)) {
                                       UpdateDataSource.getInstance().clearCache();
					Log.e("PatchMergeProcessor","tpatch mismatch");
					updateContext.errorMsg = "patch版本不匹配,请自查!";
					updateContext.errorCode = -45;
					throw new RuntimeException("tpatch mismatch");
				}
			}
			}

	}

	/**
	 * Unpacks every entry under destPath, creating folders as needed, and returns true once all
	 * entries are written. An entry that resolves outside destPath aborts with an IOException.
	 * Returns false only if destPath could not be created.
	 */
	public boolean extractZip(String zipFilePath, String destPath) throws IOException {
		dex2jar2.setFlag(dex2jar2.isEnabled() ? 1 : 0);
		boolean success = false;
		File file = new File(destPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		if (file.exists()) {
			ZipFile zip = new ZipFile(zipFilePath);
			try {
			Enumeration<?> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)entries.nextElement();
				if (entry.isDirectory()) {
					String name = entry.getName();
					// Directory entry names end with a slash, which is dropped before building the
					// path.
					name = name.substring(0, name.length() - 1);
					File dir = new File(file.getPath() + File.separator + name);
					if (!isInsideDir(file, dir)) {
						zip.close();
						throw new IOException("invalid zip entry: " + entry.getName());
					}
					dir.mkdirs();
				} else {
					String fileName = file.getPath() + File.separator + entry.getName();
					File extractFile = new File(fileName);
					if (!isInsideDir(file, extractFile)) {
						zip.close();
						throw new IOException("invalid zip entry: " + entry.getName());
					}
					if (!extractFile.exists()) {
						// Parent folders are built from all but the last slash-separated segment
						// of the entry name; for example, a/b/c.dex needs destPath/a/b/.
						String[] dirArray = entry.getName().split("/");
						String subPath = "";
						for (int i = 0; i < dirArray.length - 1; i++) {
							subPath = subPath + dirArray[i] + File.separator;
						}
						subPath = file.getPath() + File.separator + subPath;
						File subDir = new File(subPath);
						subDir.mkdirs();
					}
					extractFile.createNewFile();
					InputStream in = zip.getInputStream(entry);
					FileOutputStream fos = new FileOutputStream(extractFile);
					try {
						byte[] buffer = new byte[bufferSize];
						int len = 0;
						while ((len = in.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						fos.flush();
					} catch (IOException e) {
						throw e;
					} finally {
						closeQuietly(fos);
						closeQuietly(in);
					}
				}
			}
			// Closed here on the normal path; the close in finally also covers exits by exception.
			zip.close();
			} finally {
				closeQuietly(zip);
			}
			success = true;
		}
		return success;
	}

	/**
	 * Compares canonical paths so that .. segments and links are resolved first. The
	 * separator-terminated prefix keeps a sibling such as /out/dir2 from passing for base
	 * /out/dir, while the base itself is accepted.
	 */
	private boolean isInsideDir(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * Close errors are printed and swallowed, so a failed close neither hides an earlier exception
	 * nor skips the other close.
	 */
	private void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
