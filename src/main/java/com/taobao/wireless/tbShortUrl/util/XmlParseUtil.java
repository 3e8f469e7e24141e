/*
 * Reads the short-URL rule XML with a pull parser and fills the shared MEContainer with encoding
 * and decoding rules. Values from child tags are held in local variables until a url element
 * closes; they are then turned into entities and cleared. An encode or decode tag decides which
 * kind of rule is built and which list receives it. getEncodeEntities produces one rule per listed
 * uri and getDecodeEntity one rule per url block, and each drops blocks that lack required fields.
 */
package com.taobao.wireless.tbShortUrl.util;

import android.util.Log;

import com.taobao.wireless.tbShortUrl.entity.DecodeEntity;
import com.taobao.wireless.tbShortUrl.entity.EncodeEntity;
import com.taobao.wireless.tbShortUrl.entity.MEContainer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParseUtil
{
    /**
     * 默认短url解析格式文档
     * @return
     */
    public static MEContainer defaultShortFmtXmlParse( InputStream is )
    {
        // The returned object is the same shared instance that ShortUrlUtil matches against.
        MEContainer me = MEContainer.getInstance( );
        LinkedList<EncodeEntity> encodeList = null;
        LinkedList<DecodeEntity> decodeList = null;
        String domain = null;
        String uri = null;
        List<String> uris = null;
        String type = null;
        String idName = null;
        String append = null;
        String stringformat = null;
        // Starts true; each encode or decode tag switches it and so selects which list a finished
        // url block goes to.
        boolean isEncode = true;
        try 
        {  
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance( );  
            factory.setNamespaceAware( true );  
            XmlPullParser xpp = factory.newPullParser( );  
            xpp.setInput(  is  , "utf-8" );  
            int eventType = xpp.getEventType( );  
            String startTagName = null;  
            String endTagName = null;  
            while (eventType != XmlPullParser.END_DOCUMENT) 
            {  
                switch (eventType) 
                {  
                case XmlPullParser.START_DOCUMENT://文档开始
                    break;
                case XmlPullParser.START_TAG://标签开始，读取各配置项
                    startTagName = xpp.getName( ); 
                    if( startTagName.equalsIgnoreCase( "encode" ) )
                    {
                        isEncode = true;
                        // A new list is created on every encode tag, so a second encode section
                        // discards the rules gathered in the first; decode behaves the same way.
                        encodeList = new LinkedList<EncodeEntity>( );
                    }
                    else if( startTagName.equalsIgnoreCase( "decode" ) )
                    {
                        isEncode = false;
                        decodeList = new LinkedList<DecodeEntity>( );
                    }
                    else if( startTagName.equalsIgnoreCase( "url" ) )
                    {
                        // Both url and uris start a fresh uri list, so a url block never carries
                        // over uris from the previous one.
                        uris = new ArrayList<String>( );
                    }
                    else if ( startTagName.equalsIgnoreCase( "domain" ) )
                    {
                        domain = xpp.nextText( ); 
                    }
                    else if ( startTagName.equalsIgnoreCase( "uris" ) )
                    {
                        uris = new ArrayList<String>( );
                    }
                    else if ( startTagName.equalsIgnoreCase( "uri" ) )
                    {
                        // Inside encode every uri is collected, letting one block cover several
                        // paths; inside decode only one uri is kept and a later one overwrites it.
                        if( isEncode )
                        {
                            uris.add( xpp.nextText(  ) );
                        }
                        else
                        {
                            uri = xpp.nextText( ); 
                        }
                    }
                    else if ( startTagName.equalsIgnoreCase( "type"  ) )
                    {
                        type = xpp.nextText( ); 
                    }
                    else if ( startTagName.equalsIgnoreCase( "idName"  ) )
                    {
                        idName = xpp.nextText( ); 
                    }
                    else if ( startTagName.equalsIgnoreCase( "appendParam"  ) )
                    {
                        append = xpp.nextText( ); 
                    }
                    else if ( startTagName.equalsIgnoreCase( "stringformat"  ) )
                    {
                        stringformat = xpp.nextText( ); 
                    }
                    
                    break;  
                case XmlPullParser.END_TAG://标签结束，url结束时把配置添加到集合中去
                    endTagName = xpp.getName( );  
                    // Entities are built only when a url element closes, from the values gathered
                    // since the previous url closed.
                    if ( endTagName.equalsIgnoreCase( "url" ) )
                    {
                        if( isEncode   )
                        {
                            List<EncodeEntity> ens = getEncodeEntities( domain , uris , type , idName , append , stringformat );
                            if( ens != null )
                            {
                                encodeList.addAll( ens );
                            }
                            // Cleared so the next block cannot inherit them; uris is left as is
                            // here but is replaced when the next url tag opens.
                            type = null;
                            idName = null;
                            append = null;
                            stringformat = null;
                            domain = null;
                        }
                        else 
                        {
                            DecodeEntity de = getDecodeEntity( uri , type , idName , stringformat );
                            if( de != null )
                            {
                                decodeList.add( de );
                            }
                            // The decode branch leaves domain alone, as decode rules take no
                            // domain.
                            uri = null;
                            type = null;
                            idName = null;
                            stringformat = null;
                        }
                    }
                    break;  
                }  
                // nextText calls above already leave the parser on each text element's end tag, so
                // next moves past it and those end tags never reach the END_TAG case.
                eventType = xpp.next( );
            }  
        } 
        catch( Exception e ) 
        {  
            // A parse failure is logged, and the lists built so far, which may be null if their
            // section tag was never reached, are still stored in the container.
            Log.e( "xml-parse:", e.toString() );
            e.printStackTrace(); 
        }
        me.setEnMEntities( encodeList );
        me.setDeMEntities( decodeList );
        return me;
    }
    
    /**
     * 根据idName配置获取
     * @param uris
     * @param type
     * @param idName
     * @param append
     * @param stringformat
     * @return
     */
    private static List<EncodeEntity> getEncodeEntities( String domain , List<String> uris , 
            String type , String idName , String append , String stringformat )
    {
        List<EncodeEntity> result = new LinkedList<EncodeEntity>();
        // type, idName, stringformat and at least one uri are required; a block missing any of
        // them yields an empty list, never null.
        if( isStringNull(  type ) || isStringNull( idName ) || isStringNull(  stringformat )
                || uris == null || uris.isEmpty( ) )
        {
            return result;
        }
        type = type.trim( );
        idName = idName.trim( );
        stringformat = stringformat.trim( );
        String[] appends = null;
        if( !isStringNull( append ) )
        {
            // appendParam is split on commas without trimming, so "a, b" gives "a" and " b"; when
            // absent, appends stays null.
            appends = append.split( "," );
        }
        // domain is optional and is passed on as null or empty when missing.
        if( !isStringNull( domain ) )
        {
            domain = domain.trim( );
        }
        for( String u : uris )
        {
            // All entities from one block share the same domain, type, idName, format and appends
            // array; only the uri differs.
            EncodeEntity en = new EncodeEntity( domain , u.trim() , type , idName , stringformat , appends );
            result.add(  en );
        }
        return result;
    }
    
    private static DecodeEntity getDecodeEntity( String uri , String type , String idName , String stringformat )
    {
        DecodeEntity de = null;
        // Returns null when any field is missing, and the caller then adds nothing for that block.
        if( isStringNull( uri ) || isStringNull(  type ) || isStringNull(  idName ) || isStringNull(  stringformat ) )
        {
            return de;
        }
        uri = uri.trim( );
        type = type.trim( );
        idName = idName.trim( );
        stringformat = stringformat.trim( );
        de = new DecodeEntity( uri , type , idName , stringformat );
        return de;
    }
    
    private static boolean isStringNull( String str )
    {
        // Whitespace-only strings count as present, so " " passes these checks and is later
        // trimmed to an empty value.
        return str == null || str.length( ) == 0;
    }
    
}
