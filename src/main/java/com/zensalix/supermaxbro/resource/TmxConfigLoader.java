/*
 * Lazily created singleton that reads the internal file TmxConfig once, splits it on newlines and
 * keeps each trimmed line for lookup by zero-based index. Trimming also strips the carriage return
 * left by Windows line endings.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public final class TmxConfigLoader {
		private static TmxConfigLoader instance;
		private ArrayList<String> lines;
		private TmxConfigLoader() {
			lines = new ArrayList<String>();
			loadLines();
		}
		
		public static TmxConfigLoader getInstance() {
			if(instance == null) {
				instance = new TmxConfigLoader();
			}
			return instance;
		}
		
		private void loadLines() {
			String content = Gdx.files.internal("TmxConfig").readString();
			String[] split = content.split("\n");
			for(String line : split) {
				lines.add(line.trim());
			}
		}
		
		/**
		 * Returns null for any index outside the list, and hasLine reports false for the same
		 * range.
		 */
		public String getLine(int lineNumber) {
			if(lineNumber >=0 && lineNumber < lines.size()) {
				return lines.get(lineNumber);
			} else {
				return null;
			}
		}
		
		public boolean hasLine(int lineNumber) {
			if(lineNumber >=0 && lineNumber < lines.size()) {
				return true;
			}
			return false;
		}
	}
