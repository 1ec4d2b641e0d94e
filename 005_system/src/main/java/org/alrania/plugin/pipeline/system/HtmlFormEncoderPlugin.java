/*
 * Turns one CSV input file into a URL-encoded form string. run first loads the operation's column
 * names through CSVText and reads the optional mode data element. It then reads records with
 * CSVReader until one has values, encodes them with HtmlFormEncoder and pairs them with the column
 * names by position. In GET mode the string becomes the Alrania.HtmlFormEncoder.Encoded data
 * element and the input file is emptied; in POST mode the string replaces the file's contents.
 */
package org.alrania.plugin.pipeline.system;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.alrania.plugin.sdk.DataElementFactory;
import org.alrania.plugin.sdk.DataElements;
import org.alrania.plugin.sdk.DataType;
import org.alrania.plugin.sdk.InputFile;
import org.alrania.plugin.sdk.InputFiles;
import org.alrania.plugin.sdk.pipeline.PipelinePlugin;
import org.alrania.plugin.sdk.pipeline.PipelinePluginContext;
import org.alrania.plugin.sdk.pipeline.PipelinePluginException;
import org.alrania.plugin.sdk.pipeline.PipelinePluginInput;
import org.alrania.plugin.sdk.pipeline.PipelinePluginOutput;
import org.alrania.plugin.sdk.pipeline.PluginResult;

public class HtmlFormEncoderPlugin extends PipelinePlugin {
	
	private final char delimiter = ',';
	private final char qualifier = '\"';
	private final boolean isFlat = true;

	private final String Alrania_HtmlFormEncoder_Mode = "Alrania.HtmlFormEncoder.Mode";
	private final String MODE_GET = "GET";
	private final String MODE_POST = "POST";
	
	private final String Alrania_HtmlFormEncoder_Encoded = "Alrania.HtmlFormEncoder.Encoded";
	
	private String mode = MODE_GET; // POST or GET
	private List<String> columnNames = new ArrayList<String>();
	 
	@Override
	public PluginResult run(PipelinePluginInput input, PipelinePluginOutput output, PipelinePluginContext context) throws Exception {
		// Column names are loaded before the input checks, so a missing or nested text structure
		// throws even when the input is unusable.
		setColumns(context.getOperation().getDatabaseId());
		
		InputFiles ins = input.getInputFiles();
		// Exactly one input file is required, and the loop below just takes that file.
		if (ins.size() != 1) {
			return PluginResult.FAILURE;
		}
		File inputFile = null;
		for (InputFile in: ins.getFiles()) {
			 inputFile = in.getFile();
		}
        DataElements dataElements = context.getDataElements();
        if (dataElements.contains(Alrania_HtmlFormEncoder_Mode, DataType.STRING)) {  // optional, default is "GET"
        	mode =  (String) dataElements.get(Alrania_HtmlFormEncoder_Mode, DataType.STRING).getValue();
        	// Matching ignores case and the value is normalized to the constant, so the equals
        	// checks further down work for any casing.
        	if (MODE_GET.equalsIgnoreCase(mode))
        		mode = MODE_GET;
        	else if (MODE_POST.equalsIgnoreCase(mode)) {
        		mode = MODE_POST;
        	} else {
        		throw new PipelinePluginException("Invalid value of the " + Alrania_HtmlFormEncoder_Mode + " data element. " +
        			"The value is '" + mode + "' but only '" + MODE_GET + "' and '" + MODE_POST + "' are allowed.");
        	}             
        }
		
        CSVReader csvr = new CSVReader(inputFile, qualifier, delimiter,  isFlat);
		csvr.init();
        // An empty file fails before any record is read.
        if(csvr.EndofFile()) 
        	return PluginResult.FAILURE;
        
		String queryStr = "";
        // use 1st non-empty row of columns to create query
        while (!csvr.EndofFile()) {
        	List<String> values = csvr.getNextRecordValues();
        	if (values.size() == 0)
        		continue;
        	List<String> enc_values = HtmlFormEncoder.getEncodingValues(values);
			// Values pair with column names by index up to the shorter list, and empty values are
			// left out: names a,b,c with values "x y","","1" give a=x+y&c=1.
			queryStr = HtmlFormEncoder.getUrlString(columnNames, enc_values);
        	break;
        }
		if (mode.equals(MODE_GET)) {
        	dataElements.add(DataElementFactory.newDataElement(Alrania_HtmlFormEncoder_Encoded, DataType.STRING, queryStr));
            ReplaceContent(inputFile, "");           	
        } else if (mode.equals(MODE_POST)) {
        	ReplaceContent(inputFile, queryStr);         	
        } 
      
		
		return PluginResult.SUCCESS;
	}
	private void ReplaceContent(File file, String content) throws IOException {
		// FileWriter truncates the file and writes with the platform default charset.
		FileWriter fw = new FileWriter(file);           	
		fw.write(content);			
		fw.close();
	}
	
	private void setColumns(long  operation_id)	throws Exception	{
		CSVText csvText = new CSVText();			   		 			
		csvText.getTextStruct(operation_id,columnNames);	
	}


	// starts the plugin
	public static void main(String[] args) {
		new HtmlFormEncoderPlugin().run();
	}
}
