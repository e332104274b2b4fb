/*
 * Keeps a bounded undo history. One Tah per column, one TahKopka per pile and, with the second
 * constructor, one TahMapa per Item store state snapshots, while TahSkore and TahKtoraKopka hold a
 * value per step. ZaznamenatTah snapshots every tracked object, and SpatTah steps each back,
 * writing restored objects into the caller's arrays. Kroky counts recorded steps, capped at
 * MaxKroky. Callers read SpatSkore and then lower Posledne themselves, as GameGolf.Spat does.
 */
package sk.minotra.solitaire.game;

public class Historia
{
    public int Kroky = 0;
    public int MaxKroky = 0;
    /**
     * Number of filled TahSkore slots; the newest is at Posledne-1.
     */
    public int Posledne = 0;
    public int PosledneKtoraKopka = 0;
    TahKopka[] tahyKopiek;
    Tah[] tahyStlpcov;
    TahMapa[] tahyMapa;
    int[] TahSkore;
    int[] TahKtoraKopka;
    
    public Historia(int velkost, Stlpec[] stlpce, Kopka[] kopky) 
    {
	MaxKroky = velkost;
	Kroky = 0;
	
	tahyStlpcov = new Tah[stlpce.length];
	for (int i = 0; i < tahyStlpcov.length; i++) 	
	{
	    tahyStlpcov[i] = new Tah(velkost);
	}
	
	tahyKopiek = new TahKopka[kopky.length];
	for (int i = 0; i < tahyKopiek.length; i++) 	
	{
	    tahyKopiek[i] = new TahKopka(velkost);
	}
	TahSkore = new int[velkost];
	TahKtoraKopka = new int[velkost];
    }
    
    /**
     * Same as the first constructor, plus a TahMapa for each Item.
     */
    public Historia(int velkost, Stlpec[] stlpce, Kopka[] kopky, Item[] items) 
    {
	MaxKroky = velkost;
	Kroky = 0;

	tahyStlpcov = new Tah[stlpce.length];
	for (int i = 0; i < tahyStlpcov.length; i++) 
	{
	    tahyStlpcov[i] = new Tah(velkost);
	}

	tahyKopiek = new TahKopka[kopky.length];
	for (int i = 0; i < tahyKopiek.length; i++) 
	{
	    tahyKopiek[i] = new TahKopka(velkost);
	}

	tahyMapa = new TahMapa[items.length];
	for (int i = 0; i < tahyMapa.length; i++) 
	{
	    tahyMapa[i] = new TahMapa(velkost);
	}

	TahSkore = new int[velkost];
	TahKtoraKopka = new int[velkost];
    }

    /**
     * Trackers are matched to the passed arrays by index, so the arrays must be at least as long
     * as those given at construction.
     */
    public void ZaznamenatTah(Stlpec[] stlpce, Kopka[] kopky) 
    {
	
	
	for (int i = 0; i < tahyStlpcov.length; i++) 	{
	    tahyStlpcov[i].Zaznamenat(stlpce[i]);
	}
	
	for (int i = 0; i < tahyKopiek.length; i++) 	{
	    tahyKopiek[i].Zaznamenat(kopky[i]);
	}
	if (Kroky != MaxKroky)
	    Kroky++;
    }
    
    public void ZaznamenatTah(Stlpec[] stlpce, Kopka[] kopky, Item[] items) 
    {


        for (int i = 0; i < tahyStlpcov.length; i++) {
            tahyStlpcov[i].Zaznamenat(stlpce[i]);
        }

        for (int i = 0; i < tahyKopiek.length; i++) {
            tahyKopiek[i].Zaznamenat(kopky[i]);
        }

        for (int i = 0; i < tahyMapa.length; i++) {
            tahyMapa[i].Zaznamenat(items[i]);
        }
        if (Kroky != MaxKroky)
            Kroky++;
    }
    
    public void ZaznamenatSkore(int skore) 
    {
	// Appends until full, then shifts left and drops the oldest. For example, [a,b,c,d,e] plus f
	// gives [b,c,d,e,f], and Posledne stays 5.
	if (Posledne < TahSkore.length)
	{
	    TahSkore[Posledne] = skore;
	    Posledne++;
	}
	else
	{
	    TahSkore[0] = TahSkore[1];
	    TahSkore[1] = TahSkore[2];
	    TahSkore[2] = TahSkore[3];
	    TahSkore[3] = TahSkore[4];
	    TahSkore[4] = skore;
	}
    }
    public void ZaznamenatKtoraKopka(int ktore) 
    {
	if (PosledneKtoraKopka < TahKtoraKopka.length)
	{
	    TahKtoraKopka[PosledneKtoraKopka] = ktore;
	    PosledneKtoraKopka++;
	}
	else
	{
	    TahKtoraKopka[0] = TahKtoraKopka[1];
	    TahKtoraKopka[1] = TahKtoraKopka[2];
	    TahKtoraKopka[2] = TahKtoraKopka[3];
	    TahKtoraKopka[3] = TahKtoraKopka[4];
	    TahKtoraKopka[4] = ktore;
	}
    }
    public int SpatSkore() 
    {
	// Returns 0 when no score has been recorded.
	return (Posledne > 0) ? TahSkore[Posledne - 1] : 0; 
    }
    public int SpatKtoraKopka() 
    {
	return (PosledneKtoraKopka > 0) ? TahKtoraKopka[PosledneKtoraKopka - 1] : 0; 
    }
    public void SpatTah(Stlpec[] stlpce, Kopka[] kopky) 
    {
	
	for (int i = 0; i < tahyStlpcov.length; i++) 
	{
	    tahyStlpcov[i].Spat();
	    
	    // The caller's entry is replaced only when the tracker's Posledne is still positive after
	    // stepping back; otherwise the current object is kept.
	    if (tahyStlpcov[i].Posledne > 0) 
	    stlpce[i] = tahyStlpcov[i].GetStlpec();
	}
	
	for (int i = 0; i < tahyKopiek.length; i++) 
	{
	    tahyKopiek[i].Spat();
	    if (tahyKopiek[i].Posledne > 0) 
		kopky[i] = tahyKopiek[i].GetKopka();
	}
	// Kroky never drops below 0.
	if (Kroky != 0) Kroky--;
    }
    
    public void SpatTah(Stlpec[] stlpce, Kopka[] kopky, Item[] items) 
    {

        for (int i = 0; i < tahyStlpcov.length; i++) {
            tahyStlpcov[i].Spat();
            if (tahyStlpcov[i].Posledne > 0)
                stlpce[i] = tahyStlpcov[i].GetStlpec();
        }

        for (int i = 0; i < tahyKopiek.length; i++) {
            tahyKopiek[i].Spat();
            if (tahyKopiek[i].Posledne > 0)
                kopky[i] = tahyKopiek[i].GetKopka();
        }

        for (int i = 0; i < tahyMapa.length; i++) {
            tahyMapa[i].Spat();
            if (tahyMapa[i].Posledne > 0)
                items[i] = tahyMapa[i].GetMapu();
        }
        
        if (Kroky != 0)
            Kroky--;
    }
}
