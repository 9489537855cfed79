/*
 * Handler priorities; subscription lists are sorted so a higher value runs first.
 */
package app.events;

public enum Priority {
    
    LOWEST(0),  
    LOW(1),  
    NORMAL(2), 
    HIGH(3), 
    HIGHEST(4);
    
    public final int value; 
    
    Priority(int value){
        this.value = value;
    }
}
