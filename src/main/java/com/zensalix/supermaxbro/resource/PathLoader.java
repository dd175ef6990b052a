/*
 * Fills the public static path fields of TexturePath and AnimationPath from the internal
 * TextureConfig and AnimationConfig files. The config is parsed into per-language maps. The device
 * language is looked up on Android only, and elsewhere the DEFAULT section is used. By reflection,
 * each field then takes its value for that language or else its DEFAULT value.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.zensalix.supermaxbro.data.AdManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

public class PathLoader {

	/**
	 * 根据手机当前的语言获取语言包
	 * @return 语言包,在非Android版本上返回null
	 */
	private static Locale loadLocale(){
		Locale locale=null;
        if(Gdx.app.getType()== Application.ApplicationType.Android){
        	locale=AdManager.getInstance().getLocale();
        	System.out.println("locale"+locale.getLanguage());
        }

        return locale;
	}

	/**
	 * 从配置文件中读取路径，返回配置内容的Map
	 * @param configFile 配置文件
	 * @return 路径属性和它的值对应的map,外层map存语言内层存属性;配置文件为空时返回null
	 */
	private static HashMap<String,HashMap<String,String>> getLocalMaps(FileHandle configFile){
		// properties is null until the first @ header, so key lines must follow one; each header
		// starts a fresh map stored under the text after '@'.
		HashMap<String,String> properties =   null;
		HashMap<String,HashMap<String,String>> localMaps = new HashMap<String, HashMap<String,String>>();
		if(configFile!=null){
			String lines[] =  configFile.readString().split("\n");
			for (String line : lines) {
				// trim also strips a trailing '\r', so files with Windows line endings parse the
				// same way.
				line=line.trim();
				if (!line.startsWith("#") && !line.trim().equals("")) {//如果不是注释行
					if(line.startsWith("@")){//如果是和哪种语言相应的
						properties =  new HashMap<String,String>();
						localMaps.put(line.replace("@", ""), properties);
					}else{
						// Only the first two '=' parts are used: "a=b=c" stores b under a, and a
						// line without '=' throws ArrayIndexOutOfBoundsException.
						String linetext[] = line.split("=");
						properties.put(linetext[0], linetext[1]);
					}
				}
			}
		}else{
			System.out.println("error did not get configFile");
			localMaps = null;
		}
		return localMaps;

	}

	/**
	 * 根据环境加载纹理
	 */
	public static void loadTexturePathByLocal(){
		Locale locale=loadLocale();

		String languageName = "DEFAULT";
		if(locale!=null){
			// The section header must be the lowercase language code, for example "@zh".
			languageName = locale.getLanguage();
			languageName = languageName.toLowerCase();
		}
		HashMap<String,HashMap<String,String>> localMaps = getLocalMaps(Gdx.files.internal("TextureConfig"));
		HashMap<String,String> defaultMap = localMaps.get("DEFAULT");
		HashMap<String,String> localMap = localMaps.get(languageName);


		Field fields[] = TexturePath.class.getFields();
		for(Field f:fields){
			try {
				f.setAccessible(true);
				String name = f.getName();
				if(localMap!=null&&localMap.get(f.getName())!=null){
					// For a static field Field.set ignores its first argument; a key missing from
					// both sections sets the field to null.
					f.set(name, localMap.get(f.getName()));
				}else{
					f.set(name, defaultMap.get(f.getName()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 根据环境加载动画
	 */
	public static void loadAnimationByLocal(){
		Locale locale=loadLocale();

		String languageName = "DEFAULT";
		if(locale!=null){
			languageName = locale.getLanguage();
			languageName = languageName.toLowerCase();
		}
		HashMap<String,HashMap<String,String>> localMaps = getLocalMaps(Gdx.files.internal("AnimationConfig"));
		HashMap<String,String> defaultMap = localMaps.get("DEFAULT");
		HashMap<String,String> localMap = localMaps.get(languageName);


		Field fields[] = AnimationPath.class.getFields();
		for(Field f:fields){
			try {
				f.setAccessible(true);
				String name = f.getName();
				if(localMap!=null&&localMap.get(f.getName())!=null){
					f.set(name, localMap.get(f.getName()));
				}else{
					f.set(name, defaultMap.get(f.getName()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
