package com.milavan.wireless.send.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mtop.datamodel.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * guoguo://go/contact, the contact picker the address book bridges open for a result: it lists
 * the phone's contacts and hands back the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** The phone's contacts: one person with one number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME});
            cursor.addRow(new Object[]{"7", "13800000001", "Zhang Wei"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's contacts: three people whose names' pinyin starts with A, B and Z. */
    public static class ThreePeople extends PhoneContacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME});
            cursor.addRow(new Object[]{"1", "13800000001", "安娜"});
            cursor.addRow(new Object[]{"2", "13800000002", "白丽"});
            cursor.addRow(new Object[]{"3", "13800000003", "张伟"});
            return cursor;
        }
    }

    @Test
    public void aLetterOfTheAlphabetBarScrollsToThatLettersHeader() throws InterruptedException {
        StartedImageLoader.start();
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(ThreePeople.class).create(contacts);

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/contact")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ContactActivity picker = Robolectric.buildActivity(ContactActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();

        ListView list = picker.findViewById(R.id.list_select_contact);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("three headers and three contacts", 6, list.getAdapter().getCount());

        LinearLayout alphaBar = picker.findViewById(R.id.contact_list_alpha);
        alphaBar.findViewWithTag("B").performClick();
        ContactInfo shown = (ContactInfo) list.getAdapter().getItem(shadowOf(list).getSmoothScrolledPosition());
        assertEquals(1, shown.mType);
        assertEquals("B", shown.mGroupName);
    }

    @Test
    public void contactRouteListsThePhonesContactsAndHandsBackTheOneTapped() throws InterruptedException {
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(PhoneContacts.class).create(contacts);

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/contact")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(ContactActivity.class.getName(), info.activityInfo.name);
        ContactActivity picker = Robolectric.buildActivity(ContactActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();

        ListView list = picker.findViewById(R.id.list_select_contact);
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                ContactInfo item = (ContactInfo) list.getAdapter().getItem(p);
                if (item.mType == 2 && "Zhang Wei".equals(item.contactName)) {
                    row = p;
                }
            }
            Thread.sleep(50);
        }
        assertTrue("the contact is listed", row >= 0);

        list.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Zhang Wei", result.getStringExtra(ContactActivity.NAME));
        assertEquals("13800000001", result.getStringExtra(ContactActivity.PHONE));
        assertEquals("13800000001", JSON.parseObject(result.getStringExtra("resultData")).getString("contactPhone"));
    }
}
