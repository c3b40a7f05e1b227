package com.dranevel.entity.api.returned;

import com.dranevel.entity.db.ManuFactory;

import java.util.List;
import java.util.Map;

public class ManuHomeData {
	
	private Spell spell;
	private List<ManuFactory> recommend;
	
	public Spell getSpell() {
		return spell;
	}

	public void setSpell(Spell spell) {
		this.spell = spell;
	}
	
	public List<ManuFactory> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<ManuFactory> recommend) {
		this.recommend = recommend;
	}

	/**
	 * Static nested, so it can be created without a ManuHomeData. The no-argument constructor is
	 * the one fastjson builds it with.
	 */
	public static class Spell {
		
		private Map<String, List<ManuFactory>> spell;

		public Spell() {
		}

		public Spell(Map<String, List<ManuFactory>> spell) {
			super();
			this.spell = spell;
		}

		public Map<String, List<ManuFactory>> getSpell() {
			return spell;
		}

		public void setSpell(Map<String, List<ManuFactory>> spell) {
			this.spell = spell;
		}
		
	}
}
