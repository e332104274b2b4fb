package sk.minotra.solitaire.text;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Looks up strings by numeric id in a binary resource under /assets and caches each result.
 */
public class ResourceBundle {
    private MIDlet midlet;
    private String filename;
    
    private Hashtable hashedStrings = null;
    
    public ResourceBundle(MIDlet midlet, String filename) {
        this.filename = filename;
        this.midlet = midlet;

        hashedStrings = new Hashtable();
    }
    
    // Vrati string podla hashovacieho id
    public String getHashedString(int id) {
        String strId = String.valueOf(id);
        
        // Ak sa stringy nachadzaju uz v hash tabulke, vrati string z tabulky
        // Inak nacita string zo suboru
        String value = "";
        if (hashedStrings.containsKey(strId))
            value = (String)(hashedStrings.get(strId));
        else {
            value = getString(strId);
            hashedStrings.put(strId, value);
        }
        
        return value;
    }
    
    // Vrati string podla id zo suboru
    public String getString(String id) {
        DataInputStream dis = null;
        InputStream is = null;
        
        try {
            is = midlet.getClass().getResourceAsStream("/assets"+this.filename);
            dis = new DataInputStream(is);
            
            // Precita velkost s celkovyn poctom string dvojic
            int length = dis.readInt();
            for (int i=length;i>0;i--) {
                String nodeID = dis.readUTF();
                String nodeValue = dis.readUTF();
                
                // Ak je id dvojice objektu je hladane id, 
                // vrati retazec pre prislusnu dvojicu
                if (nodeID.equals(id))
                    return nodeValue.trim();
            }
        }
        catch(Throwable t){
            System.out.println(Thread.currentThread()+": ResourceBundle.getString() - EXCEPTION: "+t.getMessage());
            t.printStackTrace();
        }
        finally {
            // Closing the underlying stream is enough, since dis only wraps it.
            if (is!= null) {
                try {is.close();} catch(Exception x){}
            }
            
        }
        
        return "";
    }
}
