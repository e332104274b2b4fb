/*
 * Holds a decimal as an integer part pred and a fraction po, plus a text form with one, two or
 * three fraction digits chosen by miest. Each setter re-derives the digits from po times 1000 and
 * rebuilds Text, which keeps Text and Cislo in step.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.graphics.GFont;

public class Ciarka {
	public String Text = "";
	int poI = 0;
	int miest = 1;
	int pred;
	
	
	float po;
	int po1;
	int po2;
	int po3;

	public float Cislo;
	public Ciarka(int miest,int pred, float za){
		this.miest = miest;
		this.pred = pred;
		this.po = za; 
		
		//formatovat cislo
		poI = (int)(po * 1000);
		int prZvys = poI % 100;
		po1 = (poI - prZvys) / 100;
		int drZvys = prZvys % 10;
		po2 = (prZvys - drZvys) / 10;
		po3 = drZvys;
		Cislo = pred + po;
		SetText();
	}

	void SetText(){
		// Any miest above 2 gives three digits, and the digits are truncated, not rounded.
		if (miest == 1){
			Text = ""+pred + "."+po1 ;
		}else{
			if (miest == 2){
				Text = ""+pred + "."+po1 + po2;
			}else{
				Text = ""+pred + "."+po1 + po2 +po3;
			}
			
		}
	}
	
	public void SetCislo(int pred,float za){
		this.pred = pred;
		this.po = za;
		
		//formatovat cislo
		poI = (int)(po * 1000);
		int prZvys = poI % 100;
		po1 = (poI - prZvys) / 100;
		int drZvys = prZvys % 10;
		po2 = (prZvys - drZvys) / 10;
		po3 = drZvys;
		
		Cislo = pred + po;
		SetText();
	}
	
	public void SetCislo(Ciarka c){
		this.pred = c.pred;
		this.po = c.po;
		
		//formatovat cislo
		poI = (int)(po * 1000);
		int prZvys = poI % 100;
		po1 = (poI - prZvys) / 100;
		int drZvys = prZvys % 10;
		po2 = (prZvys - drZvys) / 10;
		po3 = drZvys;
		
		Cislo = pred + po;
		SetText();
	}
	
	public void Zvysist(int p,float za){
		pred += p;
		po += za;
		// The carry handles one unit only: po stays in [0, 1) when the added fraction lies
		// strictly between -1 and 1.
		if (po >= 1){
			pred ++;
			po -=1;
		}
		
		if (po < 0){
			pred --;
			po = 1+ po;
		}
		
		poI = (int)(po * 1000);
		int prZvys = poI % 100;
		po1 = (poI - prZvys) / 100;
		int drZvys = prZvys % 10;
		po2 = (prZvys - drZvys) / 10;
		po3 = drZvys;
		
		Cislo = pred + po;
		SetText();
	}
	
	public void Draw(Graphics g,GFont fontCislo,int x,int y,int anchor){
		fontCislo.drawString(g, Text.toCharArray(), x, y, anchor);
	}
}
